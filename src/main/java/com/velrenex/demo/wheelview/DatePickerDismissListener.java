/*
 * Click listener that only dismisses the DatePickerDialog it was built with.
 */
package com.velrenex.demo.wheelview;

import android.view.View;

final class DatePickerDismissListener implements View.OnClickListener {

  private final DatePickerDialog dialog;

  DatePickerDismissListener(DatePickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }

}
