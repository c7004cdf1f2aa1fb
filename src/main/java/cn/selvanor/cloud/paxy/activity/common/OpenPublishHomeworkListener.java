/*
 * Menu handler on the homework list that opens the PublishHomework screen, storing the intent in
 * the activity's intent field, and returns false so the click is not consumed.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class OpenPublishHomeworkListener implements OnMenuItemClickListener{
	OpenPublishHomeworkListener(Homework activity){
		this.activity = activity;
	}
	
	final Homework activity;
	
	public boolean onMenuItemClick(MenuItem item) {
		activity.intent = new Intent(activity.context, PublishHomework.class);
		activity.startActivity(activity.intent);
		return false;
	}
}
