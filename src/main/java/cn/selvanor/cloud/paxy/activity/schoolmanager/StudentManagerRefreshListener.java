package cn.selvanor.cloud.paxy.activity.schoolmanager;

import com.actionbarsherlock.view.MenuItem;

/**
 * Menu listener that calls menuDrawer.a() on SMStudentManager.
 */
final class StudentManagerRefreshListener
  implements MenuItem.OnMenuItemClickListener
{
  final SMStudentManager studentManager;

  StudentManagerRefreshListener(SMStudentManager smstudentmanager)
  {
    this.studentManager = smstudentmanager;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem paramMenuItem)
  {
    this.studentManager.menuDrawer.a();
    // False leaves the click unconsumed.
    return false;
  }
}
