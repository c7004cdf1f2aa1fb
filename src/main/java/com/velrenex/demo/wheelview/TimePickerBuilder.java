/*
 * Collects time picker settings in a TimePickerParams and, in create, builds a TimePickerDialog,
 * copies the settings onto it and dims the screen behind it. The returned dialog must not have
 * been shown before, since onCreate reads the copied button fields.
 */
package com.velrenex.demo.wheelview;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public final class TimePickerBuilder {
  private final TimePickerParams params;

  public TimePickerBuilder(Context context) {
    params = new TimePickerParams(context);
  }

  public final TimePickerDialog create() {
    TimePickerDialog dialog = new TimePickerDialog(params.context);
    params.apply(dialog);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.dimAmount = 0.5f;
    dialog.getWindow().setAttributes(lp);
    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    return dialog;
  }

  public final TimePickerBuilder setNegativeText(CharSequence text) {
    params.negativeText = text;
    // With no listener the dialog makes this button just dismiss it.
    params.negativeListener = null;
    return this;
  }

  public final TimePickerBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
    params.positiveText = text;
    params.positiveListener = listener;
    return this;
  }
}
