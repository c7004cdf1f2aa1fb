/*
 * Click listener that dismisses the TimePickerDialog it was built with; the dialog uses it for any
 * button given no listener.
 */
package com.velrenex.demo.wheelview;

import android.view.View;

final class TimePickerDismissListener implements View.OnClickListener {

  private final TimePickerDialog dialog;

  TimePickerDismissListener(TimePickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
