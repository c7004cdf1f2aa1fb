/*
 * Holds the settings a TimePickerBuilder gathers and copies the button texts and listeners onto a
 * TimePickerDialog in apply, which must run before the dialog is first shown.
 */
package com.velrenex.demo.wheelview;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

public final class TimePickerParams {

  public final Context context;
  public CharSequence title;
  public CharSequence positiveText;
  public View.OnClickListener positiveListener;
  CharSequence negativeText;
  View.OnClickListener negativeListener;
  public Calendar calendar;

  public TimePickerParams(Context context) {
    this.context = context;
    calendar = Calendar.getInstance();
  }

  public final void apply(TimePickerDialog dialog) {
    if (title != null)
      dialog.setTitle(title);
    // A listener is copied only together with its text, so a listener set without text is dropped.
    if (positiveText != null) {
      dialog.positiveText = positiveText;
      dialog.positiveListener = positiveListener;
    }
    if (negativeText != null) {
      dialog.negativeText = negativeText;
      dialog.negativeListener = negativeListener;
    }
  }
}
