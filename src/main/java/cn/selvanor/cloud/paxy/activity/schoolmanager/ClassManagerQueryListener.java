/*
 * Each click opens or closes the drawer through menuDrawer, which must already be set when the
 * item is clicked; returning false leaves the click unconsumed.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import com.actionbarsherlock.view.MenuItem;

/**
 * Menu listener that toggles the menu drawer of SMClassManager.
 */
final class ClassManagerQueryListener
  implements MenuItem.OnMenuItemClickListener
{
  final SMClassManager classManager;

  ClassManagerQueryListener(SMClassManager classmanager)
  {
    this.classManager = classmanager;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item)
  {
    this.classManager.menuDrawer.toggleMenu();
    return false;
  }
}
