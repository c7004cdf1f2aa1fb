package cn.selvanor.cloud.paxy.activity.common;

import android.support.v4.view.az;

/**
 * Page listener whose callbacks are all empty.
 */
final class SyllabusPageChangeListener implements az {
	SyllabusPageChangeListener(Syllabus activity){
		this.activity = activity;
	}
	
	final Syllabus activity;

	public void a(int arg0, float arg1, int arg2) {}

	public void a(int arg0) {}

	public void b(int arg0) {}
}
