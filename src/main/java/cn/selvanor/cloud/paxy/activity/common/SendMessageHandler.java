/*
 * Handles send results on the main thread. Failures and session expiry hide loading and inform the
 * user, while success clears the input and records the sent text as a HistoryMessage in the local
 * cache.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.paxy.bean.HistoryMessage;

import com.lidroid.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SendMessageHandler extends Handler{
	SendMessageHandler(SendMessage activity){
		this.activity = activity;
	}
	
	final SendMessage activity;
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 1 :
			activity.hideLoading();
			activity.showSessionExpired(activity.context);
			break;
		case 110 :
			activity.showToast("发送短信失败!");
			activity.hideLoading();
			break;
		case 273 :
			activity.hideLoading();
			activity.showToast("发送成功!");
			
			activity.contentEdit.setText("");

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			HistoryMessage entity = new HistoryMessage();

			entity.setFromTo(activity.recipientName);
			// activity.message still holds the text set by SendMessageClickListener, so the saved
			// record matches what was sent even though the input was just cleared.
			entity.setMsgContent(activity.message);
			entity.setDate(sdf.format(new Date()));
			entity.setUserName(activity.app.user.userAcount);
			// A failed save is only printed; the success toast has already been shown.
			try {
				activity.cacheHelper.save(entity);
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
