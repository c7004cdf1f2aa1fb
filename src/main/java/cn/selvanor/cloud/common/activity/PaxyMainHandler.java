/*
 * Updates the main screen from user-information results. Code 110 shows a toast and opens the
 * login screen without finishing this one. Code 107 reports that no data exists and 101 asks for a
 * class assignment. Code 106 fills the static name and greeting views from the shared user object.
 */
package cn.selvanor.cloud.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PaxyMainHandler extends Handler {
	final PaxyMain paxyMainActivity;

	PaxyMainHandler(PaxyMain paxyMainActivity) {
		super();
		this.paxyMainActivity = paxyMainActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 110:
			this.paxyMainActivity.hideLoading();
			Toast.makeText(this.paxyMainActivity.context, "获取用户信息失败,请重新登录!",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this.paxyMainActivity.context,
					PaxyLogin.class);
			this.paxyMainActivity.context.startActivity(intent);
			break;
		case 107:
			this.paxyMainActivity.hideLoading();
			Toast.makeText(this.paxyMainActivity.context, "暂无该用户数据!",
					Toast.LENGTH_SHORT).show();
			break;
		case 101:
			// Unlike the other handled codes, 101 does not hide the loading indicator.
			this.paxyMainActivity.showToast("暂未分配相应班级，请联系学校管理员给予分配相应班级");
			break;
		case 106:
			this.paxyMainActivity.hideLoading();
			// userNameView and userTypeView are static fields of PaxyMain, so they are reached
			// through the class, not the instance.
			PaxyMain.userNameView
					.setText(this.paxyMainActivity.app.user.userName);
			// When sexIcon is null, the name view's existing drawables are left as they are.
			if (this.paxyMainActivity.app.user.sexIcon != null)
				PaxyMain.userNameView.setCompoundDrawablesWithIntrinsicBounds(
						this.paxyMainActivity.app.user.sexIcon, null, null, null);
			// Greeting picked by exact userType match. parent and childParent share one greeting,
			// as do teacher and childTeacher, while childManager has its own. A null or unmatched
			// type keeps the previous text.
			if ("parent".equals(this.paxyMainActivity.app.user.userType))
				PaxyMain.userTypeView.setText("家长您好");
			else if ("teacher"
					.equals(this.paxyMainActivity.app.user.userType))
				PaxyMain.userTypeView.setText("老师您好");
			else if ("headTeacher".equals(this.paxyMainActivity.app.user.userType))
				PaxyMain.userTypeView.setText("班主任您好");
			else if ("ctmanager".equals(this.paxyMainActivity.app.user.userType))
				PaxyMain.userTypeView.setText("客户经理您好");
			else if ("smanager".equals(this.paxyMainActivity.app.user.userType))
				PaxyMain.userTypeView.setText("校管理员您好");
			else if ("childParent".equals(this.paxyMainActivity.app.user.userType))
				PaxyMain.userTypeView.setText("家长您好");
			else if ("childTeacher".equals(this.paxyMainActivity.app.user.userType))
				PaxyMain.userTypeView.setText("老师您好");
			else if ("childManager".equals(this.paxyMainActivity.app.user.userType))
				PaxyMain.userTypeView.setText("园长您好");
			break;
			
		}
		super.handleMessage(msg);
	}
}
