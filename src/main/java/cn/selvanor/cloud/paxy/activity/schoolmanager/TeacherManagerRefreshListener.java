package cn.selvanor.cloud.paxy.activity.schoolmanager;

import com.actionbarsherlock.view.MenuItem;

/**
 * Menu listener that calls menuDrawer.a() on SMTeacherManager.
 */
final class TeacherManagerRefreshListener
    implements MenuItem.OnMenuItemClickListener
{
    TeacherManagerRefreshListener(SMTeacherManager smteachermanager)
    {
        super();
        teacherManager = smteachermanager;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem)
    {
        teacherManager.menuDrawer.a();
        // Returns false, so the click is not consumed.
        return false;
    }

    final SMTeacherManager teacherManager;
}
