/*
 * Holds the settings a DatePickerBuilder gathers and, in apply, copies each one that is set onto a
 * DatePickerDialog; null fields leave the dialog's own values alone.
 */
package com.velrenex.demo.wheelview;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

public final class DatePickerParams {

  public final Context context;
  public CharSequence title;
  public CharSequence positiveText;
  public View.OnClickListener positiveListener;
  CharSequence negativeText;
  View.OnClickListener negativeListener;
  public Calendar calendar;

  public DatePickerParams(Context context) {
    this.context = context;
    // Defaults to the current date and time, so apply passes a calendar to the dialog unless a
    // caller sets this to null.
    calendar = Calendar.getInstance();
  }

  public final void apply(DatePickerDialog dialog) {
    if (title != null)
      dialog.setTitle(title);
    if (positiveText != null) {
      DatePickerDialog.setPositiveButton(dialog, positiveText, positiveListener);
    }
    if (negativeText != null) {
      DatePickerDialog.setNegativeButton(dialog, negativeText, negativeListener);
    }
    if (calendar != null)
      dialog.calendar = calendar;
  }
}
