/*
 * Each click opens or closes SMStudentManager's drawer through menuDrawer, which must already be
 * set when the item is clicked; returning false leaves the click unconsumed.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import com.actionbarsherlock.view.MenuItem;

/**
 * Menu listener that toggles the menu drawer of SMStudentManager.
 */
final class StudentManagerQueryListener
  implements MenuItem.OnMenuItemClickListener
{
  final SMStudentManager studentManager;

  StudentManagerQueryListener(SMStudentManager smstudentmanager)
  {
    this.studentManager = smstudentmanager;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item)
  {
    this.studentManager.menuDrawer.toggleMenu();
    return false;
  }
}
