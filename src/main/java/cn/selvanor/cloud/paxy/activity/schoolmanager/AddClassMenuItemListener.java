/*
 * When its menu item is clicked, opens the SMAddClass screen. It passes the class manager's whole
 * gradeIds and gradeNames arrays as the gradeId and gradeName extras, and keeps the Intent in
 * classManager.intent.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class AddClassMenuItemListener
  implements MenuItem.OnMenuItemClickListener
{
  final SMClassManager classManager;

  AddClassMenuItemListener(SMClassManager classmanager)
  {
    this.classManager = classmanager;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item)
  {
    this.classManager.intent = new Intent(this.classManager.context, SMAddClass.class);
    this.classManager.intent.putExtra("gradeId", this.classManager.gradeIds);
    this.classManager.intent.putExtra("gradeName", this.classManager.gradeNames);
    this.classManager.startActivity(this.classManager.intent);
    // Returning false leaves the click unconsumed.
    return false;
  }
}
