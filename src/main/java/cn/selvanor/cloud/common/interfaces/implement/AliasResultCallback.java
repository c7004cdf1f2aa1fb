/*
 * Receives the JPush result of setting the alias and tags and only logs it: code 0 is logged as
 * success, and any other code is logged as failure.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class AliasResultCallback implements TagAliasCallback {
	final UserInfoCallback userInfoCallback;
	AliasResultCallback(
			UserInfoCallback userInfoCallback) {
		this.userInfoCallback = userInfoCallback;
	}
	@Override
	public void gotResult(int code, String alias, Set tags) {
		switch (code) {
		case 0:
			com.lidroid.xutils.util.LogUtils.d("别名注册成功!");
			break;
		default:
			com.lidroid.xutils.util.LogUtils.d("别名注册失败!");
			break;
		}
	}
}
