/*
 * Each click opens or closes SMTeacherManager's drawer through menuDrawer, which must already
 * exist when the item is clicked; returning false leaves the click unconsumed.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import com.actionbarsherlock.view.MenuItem;

/**
 * Menu listener that toggles the menu drawer of SMTeacherManager.
 */
final class TeacherManagerQueryListener
    implements MenuItem.OnMenuItemClickListener
{
    TeacherManagerQueryListener(SMTeacherManager smteachermanager)
    {
        super();
        teacherManager = smteachermanager;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        teacherManager.menuDrawer.toggleMenu();
        return false;
    }

    final SMTeacherManager teacherManager;
}
