/*
 * Keeps AddClassBulletin.classId in step with the class spinner by indexing classIds with the
 * selected position; clearing the selection leaves the last classId in place.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.view.View;
import android.widget.AdapterView;

final class ClassSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	ClassSpinnerSelectionListener(AddClassBulletin activity){
		this.activity = activity;
	}
	
	final AddClassBulletin activity;

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// classIds must be at least as long as the spinner's item list, since the position is used
		// directly as an index.
		activity.classId = activity.classIds[activity.classSpinner.getSelectedItemPosition()];
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
