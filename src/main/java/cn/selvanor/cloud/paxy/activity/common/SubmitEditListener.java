/*
 * Sends an edited answer. The trimmed text is saved in draftAnswer, where the detail handler reads
 * it back on success.
 */
package cn.selvanor.cloud.paxy.activity.common;


import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

final class SubmitEditListener implements MenuItem.OnMenuItemClickListener {
	
	final EditActionModeCallback callback;

	SubmitEditListener(EditActionModeCallback callback){
		this.callback = callback;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		callback.activity.draftAnswer = callback.activity.answerInput.getText().toString().trim();
		if(callback.activity.draftAnswer.equals("")){
			callback.activity.showToast(callback.activity.getResources().getString(R.string.edit_answer));
		}else if(!callback.activity.answerInput.isEnabled()){
			callback.activity.showToast(callback.activity.getResources().getString(R.string.edit_answer_sumbit));
		}else{
			callback.activity.showLoading();
			// Needs answerMap to hold the loaded answer's id.
			callback.activity.commonApi.editAnswer(callback.activity.handler, callback.activity.answerMap.get("id").toString(),callback.activity.draftAnswer);
		}
		return false;
	}

}
