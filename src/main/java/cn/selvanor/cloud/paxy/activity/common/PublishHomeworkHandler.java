/*
 * Fills the class and subject spinners of the homework screen from classList and subjectList, and
 * reports empty data or the submit result. After a successful submit it clears both inputs. After
 * any message, menuVisible is recomputed to be true only when both lists have entries, and the
 * menu is rebuilt.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter2.ClassAdapter;
import cn.selvanor.cloud.paxy.adapter2.SubjectAdapter;

final class  PublishHomeworkHandler extends Handler{
	
	final PublishHomework publishHomework;
	
	PublishHomeworkHandler(PublishHomework publishHomework) {
		this.publishHomework=publishHomework;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 140:
			// A new adapter is built each time, so the spinner reflects the current classList.
			publishHomework.classAdapter = new ClassAdapter(publishHomework.context, publishHomework.classList);
			publishHomework.classSpinner.setAdapter(publishHomework.classAdapter);
			publishHomework.hideLoading();
			break;
			
		case 146:
			// The subject spinner is filled from subjectList.
			publishHomework.subjectAdapter = new SubjectAdapter(publishHomework.context, publishHomework.subjectList);
			publishHomework.subjectSpinner.setAdapter(publishHomework.subjectAdapter);
			publishHomework.hideLoading();
			break;			

		case 147:
			publishHomework.showToast(publishHomework.getResources().getString(R.string.no_data));
			publishHomework.hideLoading();
			break;	
			
		case 149:
			publishHomework.showToast(publishHomework.getResources().getString(R.string.submit_success));
			publishHomework.contentInput.setText("");
			publishHomework.answerInput.setText("");
			publishHomework.hideLoading();
			break;	
			
		case 150:
			publishHomework.showToast(publishHomework.getResources().getString(R.string.submit_failure));
			publishHomework.hideLoading();
			break;	

		default:
			break;
		}
		// For example, 3 classes and 0 subjects give false and hide the menu; an unknown code
		// still recomputes it.
		publishHomework.menuVisible = publishHomework.classList.size() > 0 && publishHomework.subjectList.size() > 0;
		publishHomework.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}

}
