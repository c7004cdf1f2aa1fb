/*
 * Collects date picker settings in a DatePickerParams and, in create, builds a DatePickerDialog,
 * copies the settings onto it and dims the screen behind it. Setters return the builder so calls
 * can be chained before create.
 */
package com.velrenex.demo.wheelview;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public final class DatePickerBuilder {
  private final DatePickerParams params;

  public DatePickerBuilder(Context context) {
    params = new DatePickerParams(context);
  }

  public final DatePickerDialog create() {
    DatePickerDialog dialog = new DatePickerDialog(params.context);
    params.apply(dialog);
    // A dimAmount of 0.5 darkens what lies behind by half; it takes effect only with
    // FLAG_DIM_BEHIND, which is added below.
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.dimAmount = 0.5f;
    dialog.getWindow().setAttributes(lp);
    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    return dialog;
  }

  public final DatePickerBuilder setNegativeText(CharSequence text) {
    params.negativeText = text;
    params.negativeListener = null;
    return this;
  }

  public final DatePickerBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
    params.positiveText = text;
    params.positiveListener = listener;
    return this;
  }
}
