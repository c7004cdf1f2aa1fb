/*
 * Finishes in onCreate, so starting it shows nothing of its own.
 */
package cn.selvanor.cloud.common.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 启动后立即结束自身
 * 
 */
public class ExitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
