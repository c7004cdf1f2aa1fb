/*
 * Turns result codes from background requests into changes on the bulletin screen. Each known code
 * first hides the loading indicator, then does one of four things: fills the class spinner, hides
 * the spinner with a toast, clears the title and content fields after a successful write, or
 * reports a load failure. The handler reaches straight into the activity's fields.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.selvanor.cloud.R;

final class  AddClassBulletinHandler extends Handler{
	
	final AddClassBulletin bulletin;

	
	AddClassBulletinHandler(AddClassBulletin activity){
		bulletin = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			bulletin.hideLoading();
			bulletin.showSessionExpired(bulletin.activity);
			break;
			
		case 140:
			bulletin.hideLoading();
			bulletin.populateClassSpinner();
			break;
			
		case 141:
			bulletin.hideLoading();
			bulletin.showToast(bulletin.getResources().getString(R.string.no_data_childer_teacher));
			bulletin.classSpinner.setVisibility(View.GONE);
			break;
			
		// Codes 222 and 223 repeat 140 and 141, except that 223 shows a fixed message instead of a
		// string resource.
		case 222:
			bulletin.hideLoading();
			bulletin.populateClassSpinner();
			break;
			
		case 223:
			bulletin.hideLoading();
			bulletin.showToast("暂无班级数据");
			bulletin.classSpinner.setVisibility(View.GONE);
			break;
			
		case 125:
			bulletin.hideLoading();
			bulletin.showToast(bulletin.getResources().getString(R.string.write_success));
			bulletin.titleInput.setText("");
			bulletin.contentInput.setText("");
			break;
			
		case 110:
			bulletin.hideLoading();
			bulletin.showToast(bulletin.getResources().getString(R.string.obtain_failure));
			bulletin.actionBar.setDisplayShowCustomEnabled(false);	
			break;
			
		default:
			break;
		}
		
		super.handleMessage(msg);
	}

}
