/*
 * Reacts to JPush broadcasts according to their action. For a received notification, it takes the
 * messageId from the extra JSON and posts a MessageReceiptTask to the handler to report the
 * receipt. For an opened notification, it uses the extra's "result" value to pick a screen. The
 * "opened_activity" extra, copied into a field on each broadcast, names the screen already
 * showing. Routing returns early when that screen is the target, and "login" blocks routing
 * altogether. When offline, every known result goes to LoadingActivity, tagged with isNotify and
 * with the result as notifyType.
 */
package cn.selvanor.cloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.selvanor.cloud.common.activity.LoadingActivity;
import cn.selvanor.cloud.common.util.NetworkUtils;
import cn.selvanor.cloud.paxy.activity.classteacher.CTLeaveList;
import cn.selvanor.cloud.paxy.activity.common.ClassBulletin;
import cn.selvanor.cloud.paxy.activity.common.OnlineQuiz;
import cn.selvanor.cloud.paxy.activity.parent.ParentAttendanceRecord;
import cn.selvanor.cloud.paxy.activity.parent.ParentHomework;
import cn.selvanor.cloud.paxy.activity.parent.ParentLeaveList;
import cn.selvanor.cloud.paxy.activity.parent.ParentSearchQuestionList;
import cn.selvanor.cloud.paxy.activity.parent.ParentStudentScoreList;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles JPush broadcasts: custom messages, received notifications and
 * opened notifications.
 */
public class MyPushReceiver extends BroadcastReceiver {

	/**
	 * Created in the constructor with the no-argument Handler, so posted receipt tasks run on the
	 * looper of the thread that built the receiver.
	 */
	private Handler handler;
	/**
	 * Overwritten on each broadcast that carries an intent, and replaced by the empty string when
	 * the extra is absent.
	 */
	private String  openedActivity;

	public MyPushReceiver() {
		super();
		openedActivity = "";
		handler = new Handler();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle    bundle = intent.getExtras();

		if (intent != null) {
			openedActivity = intent.getStringExtra("opened_activity");
			// Replacing null with "" lets the equals calls further down run without their own null
			// checks.
			if (openedActivity == null)
				openedActivity = "";
		}

		// Registration broadcasts are matched only so they fall through with no work.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// registration needs no handling
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			System.out.println("收到了通知");
			// The extra holds a JSON object, and only its messageId is read here.
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String messageId = "";
			try {
				messageId = new JSONObject(extra).getString("messageId");
			} catch (JSONException e) {
				// A malformed extra or a missing messageId leaves the id as "", and the receipt
				// task is still posted with that empty id.
				e.printStackTrace();
			}

			// Posting defers the receipt task to the handler's looper rather than running it
			// within this onReceive call.
			handler.post(new MessageReceiptTask(this, messageId, context));

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// When the app reports "login" as the opened screen, tapping a notification starts
			// nothing.
			if (!openedActivity.equals("login")) {
				System.out.println("用户点击打开了通知");
				try {
					String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
					// result picks the destination, and a missing key throws JSONException, which
					// jumps to the catch below.
					String result = new JSONObject(extra).getString("result");
					if ("classBoard".equals(result)) {
						if (NetworkUtils.isNetworkAvailable(context)) {
							// Example: result "classBoard" with opened_activity "" opens
							// ClassBulletin, while opened_activity "classBoard" returns at once so
							// the same screen is not stacked again; each later branch follows this
							// pattern.
							if (openedActivity.equals("classBoard")) {
								return;
							} else {
								intent = new Intent(context, ClassBulletin.class);
								// FLAG_ACTIVITY_NEW_TASK is required because the context handed to
								// a receiver is not an Activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
						} else {
							// Offline, LoadingActivity is started instead and is told which screen
							// was asked for through isNotify and notifyType.
							intent = new Intent(context, LoadingActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("isNotify", true);
							intent.putExtra("notifyType", "classBoard");
						}
					} else if ("homeWork".equals(result)) {
						if (NetworkUtils.isNetworkAvailable(context)) {
							if (openedActivity.equals("homeWork")) {
								return;
							} else {
								intent = new Intent(context, ParentHomework.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
						} else {
							intent = new Intent(context, LoadingActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("isNotify", true);
							intent.putExtra("notifyType", "homeWork");
						}
					} else if ("examScore".equals(result)) {
						if (NetworkUtils.isNetworkAvailable(context)) {
							if (openedActivity.equals("examScore")) {
								return;
							} else {
								intent = new Intent(context, ParentStudentScoreList.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
						} else {
							intent = new Intent(context, LoadingActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("isNotify", true);
							intent.putExtra("notifyType", "examScore");
						}
					} else if ("parentAsk".equals(result)) {
						if (NetworkUtils.isNetworkAvailable(context)) {
							if (openedActivity.equals("parentAsk")) {
								return;
							} else {
								intent = new Intent(context, ParentSearchQuestionList.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
						} else {
							intent = new Intent(context, LoadingActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("isNotify", true);
							intent.putExtra("notifyType", "parentAsk");
						}
					} else if ("teacherAnswer".equals(result)) {
						if (NetworkUtils.isNetworkAvailable(context)) {
							if (openedActivity.equals("teacherAnswer")) {
								return;
							} else {
								// A teacherAnswer push opens OnlineQuiz.
								intent = new Intent(context, OnlineQuiz.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
						} else {
							intent = new Intent(context, LoadingActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("isNotify", true);
							intent.putExtra("notifyType", "teacherAnswer");
						}
					} else if ("stuKaoqin".equals(result)) {
						if (NetworkUtils.isNetworkAvailable(context)) {
							if (openedActivity.equals("stuKaoqin")) {
								return;
							} else {
								intent = new Intent(context, ParentAttendanceRecord.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
						} else {
							intent = new Intent(context, LoadingActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("isNotify", true);
							intent.putExtra("notifyType", "stuKaoqin");
						}
					} else if ("parentVacate".equals(result)) {
						if (NetworkUtils.isNetworkAvailable(context)) {
							if (openedActivity.equals("parentVacate")) {
								return;
							} else {
								// A parent's leave push opens the parent's own leave list.
								intent = new Intent(context, ParentLeaveList.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
						} else {
							intent = new Intent(context, LoadingActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("isNotify", true);
							intent.putExtra("notifyType", "parentVacate");
						}
					} else if ("teacherVacate".equals(result)) {
						if (NetworkUtils.isNetworkAvailable(context)) {
							if (openedActivity.equals("teacherVacate")) {
								return;
							} else {
								// A teacherVacate push opens CTLeaveList rather than the
								// ParentLeaveList used for parentVacate.
								intent = new Intent(context, CTLeaveList.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
						} else {
							intent = new Intent(context, LoadingActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("isNotify", true);
							intent.putExtra("notifyType", "teacherVacate");
						}
					}
					// A result that names no screen leaves intent as the push broadcast: nothing opens.
					if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
						return;
					}
					// Reached only when a branch replaced intent with a class-targeted intent,
					// whose action is null and so fails the check above.
					context.startActivity(intent);
				} catch (JSONException e) {
					// A malformed extra or a missing result key ends here, and no screen is
					// opened.
					e.printStackTrace();
				}
			}
		} else {
			// Any action not matched above is only logged under the tag "tag".
			Log.d("tag", "Unhandled intent - " + intent.getAction());
		}
	}
}
