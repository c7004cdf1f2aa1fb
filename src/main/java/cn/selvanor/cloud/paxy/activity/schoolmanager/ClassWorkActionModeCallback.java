/*
 * Drives the contextual action bar for the row at SMClassWorkManager.selectedPosition. It always
 * offers item 0 with the delete icon, and it offers item 1 only when headName matches one of two
 * labels, which also pick its title and icon. Item 0 calls removeClassWork and item 1 calls
 * updateClassWork with the row's id, and then the mode ends.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Map;

final class ClassWorkActionModeCallback
  implements ActionMode.Callback
{
  final SMClassWorkManager classWorkManager;

  ClassWorkActionModeCallback(SMClassWorkManager classworkmanager)
  {
    this.classWorkManager = classworkmanager;
  }

  @Override
  public final boolean onActionItemClicked(ActionMode mode, MenuItem item)
  {
    // The row's "id" is read before the switch, so selectedPosition must index works even when the
    // item id matches no case.
    String id = (String)((Map)this.classWorkManager.works.get(this.classWorkManager.selectedPosition)).get("id");
    switch (item.getItemId())
    {
    case 0:
      this.classWorkManager.removeClassWork(id);
      break;
    case 1:
      this.classWorkManager.updateClassWork(id);
      break;
    default:
      break;
    }
    // Finishing the mode after any item leads to onDestroyActionMode, which clears the highlighted
    // row.
    mode.finish();
    return true;
  }

  @Override
  public final boolean onCreateActionMode(ActionMode mode, Menu menu)
  {
    menu.add(0, 0, 0, "删除").setIcon(R.drawable.ic_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    // If headName matches neither string, no item 1 is added and only delete is offered.
    if ("班主任".equals(this.classWorkManager.headName))
      menu.add(0, 1, 0, "撤销班主任").setIcon(R.drawable.ic_cxct).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    else if ("任课老师".equals(this.classWorkManager.headName))
      menu.add(0, 1, 0, "升为班主任").setIcon(R.drawable.ic_tsct).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    return true;
  }

  @Override
  public final void onDestroyActionMode(ActionMode mode)
  {
    this.classWorkManager.workAdapter.setSelectedPosition(-1);
    this.classWorkManager.workAdapter.notifyDataSetInvalidated();
  }

  @Override
  public final boolean onPrepareActionMode(ActionMode mode, Menu menu)
  {
    // False: the menu built in onCreateActionMode is not changed later.
    return false;
  }
}
