package cn.selvanor.cloud.paxy.activity.schoolmanager;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Map;

/**
 * Contextual action bar for a selected teacher row: delete, and promote or demote as head teacher.
 */
final class ClassWorkActionModeCallback
  implements ActionMode.Callback
{
  final SMClassWorkManager classWorkManager;

  private ClassWorkActionModeCallback(SMClassWorkManager classworkmanager)
  {
    this.classWorkManager = classworkmanager;
  }

  /**
   * The byte parameter only distinguishes this constructor from the private one and is ignored.
   */
  ClassWorkActionModeCallback(SMClassWorkManager classworkmanager, byte unused)
  {
    this(classworkmanager);
  }

  @Override
  public final boolean onActionItemClicked(ActionMode paramActionMode, MenuItem paramMenuItem)
  {
    // The id is read before the switch, so selectedPosition must point at a valid row when the
    // action fires.
    String str = (String)((Map)this.classWorkManager.works.get(this.classWorkManager.selectedPosition)).get("id");
    switch (paramMenuItem.getItemId())
    {
    case 0:
      this.classWorkManager.removeClassWork(str);
      break;
    case 1:
      this.classWorkManager.updateClassWork(str);
      break;
    default:
      break;
    }
    paramActionMode.finish();
    return true;
  }

  @Override
  public final boolean onCreateActionMode(ActionMode paramActionMode, Menu paramMenu)
  {
    // Item id 0 is delete and id 1 is the role change, matching onActionItemClicked.
    paramMenu.add(0, 0, 0, "删除").setIcon(R.drawable.ic_delete).setShowAsAction(1);
    // Only one role item is added, chosen by the current headName; any other value adds no role
    // item.
    if ("班主任".equals(this.classWorkManager.headName))
      paramMenu.add(0, 1, 0, "撤销班主任").setIcon(R.drawable.ic_cxct).setShowAsAction(1);
    else if ("任课老师".equals(this.classWorkManager.headName))
      paramMenu.add(0, 1, 0, "升为班主任").setIcon(R.drawable.ic_tsct).setShowAsAction(1);
    return true;
  }

  @Override
  public final void onDestroyActionMode(ActionMode paramActionMode)
  {
    // -1 clears the row highlight when the action bar closes.
    this.classWorkManager.workAdapter.setSelectedPosition(-1);
    this.classWorkManager.workAdapter.notifyDataSetInvalidated();
  }

  @Override
  public final boolean onPrepareActionMode(ActionMode paramActionMode, Menu paramMenu)
  {
    // The menu is fixed at creation, so returning false reports that nothing changed.
    return false;
  }
}
