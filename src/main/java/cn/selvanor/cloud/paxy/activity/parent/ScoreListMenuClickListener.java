/*
 * Opens the ParentStudentScore screen from a menu item on the score list, storing the new intent
 * in the activity's shared intent field before starting it.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class ScoreListMenuClickListener implements OnMenuItemClickListener {
    ScoreListMenuClickListener(ParentStudentScoreList activity) {
        this.activity = activity;
    }

    final ParentStudentScoreList activity;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.intent = new Intent(activity.context, ParentStudentScore.class);
        activity.startActivity(activity.intent);
        // Returning false leaves the click marked as not handled.
        return false;
    }
}
