/*
 * When its menu item is clicked, opens the SMAddTeacher screen for the class-work manager's
 * current classId, passed as the classId extra. The Intent is stored in classWorkManager.intent
 * before it is started.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class AddTeacherMenuItemListener
  implements MenuItem.OnMenuItemClickListener
{
  final SMClassWorkManager classWorkManager;

  AddTeacherMenuItemListener(SMClassWorkManager classworkmanager)
  {
    this.classWorkManager = classworkmanager;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item)
  {
    this.classWorkManager.intent = new Intent(this.classWorkManager.context, SMAddTeacher.class);
    this.classWorkManager.intent.putExtra("classId", this.classWorkManager.classId);
    this.classWorkManager.startActivity(this.classWorkManager.intent);
    // Returning false leaves the click unconsumed.
    return false;
  }
}
