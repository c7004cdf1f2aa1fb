/*
 * Dialog with an hour wheel and a minute wheel plus optional confirm and cancel buttons.
 * TimePickerParams.apply fills the package-private button fields before the first show, and
 * onCreate then inflates the layout, sets the wheel adapters and wires each button, falling back
 * to dismissing the dialog when no listener was given. getCalendar and getHour read the wheels, so
 * they need onCreate to have run first.
 */
package com.velrenex.demo.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.selvanor.cloud.R;

import java.util.Calendar;

public final class TimePickerDialog extends Dialog {

  private final Context context;

  CharSequence positiveText;
  private Button positiveButton;
  View.OnClickListener positiveListener;

  CharSequence negativeText;
  private Button negativeButton;
  View.OnClickListener negativeListener;

  private final View.OnClickListener dismissListener = new TimePickerDismissListener(this);

  private WheelView hourWheel;
  private WheelView minuteWheel;
  private Calendar calendar;

  /**
   * Made by the builders.
   */
  TimePickerDialog(Context context) {
    super(context, R.style.dialog);
    this.context = context;
  }

  public final Calendar getCalendar() {
    Calendar cal = Calendar.getInstance();
    // The hour shown (index 0 shows 7) and the minute.
    cal.set(0, 0, 0, Integer.parseInt(hourWheel.getAdapter().getItem(hourWheel.getCurrentItem())),
        minuteWheel.getCurrentItem());
    return cal;
  }

  public final int getHour() {
    return hourWheel.getCurrentItem();
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.time_picker_dialog);
    hourWheel = ((WheelView) findViewById(R.id.hour));
    // Hours 7 through 22 as 16 items, so wheel index i shows hour 7 + i.
    hourWheel.setAdapter(new NumericWheelAdapter(7, 22));
    hourWheel.setLabel("时");
    minuteWheel = ((WheelView) findViewById(R.id.mins));
    // Two-digit minutes, so index 5 shows 05 and each index equals its minute.
    minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
    minuteWheel.setLabel("分");
    positiveButton = ((Button) findViewById(R.id.btn_datetime_sure));
    // Buttons keep the layout's own visibility unless a text was given.
    if (positiveText != null) {
      positiveButton.setVisibility(View.VISIBLE);
      positiveButton.setText(positiveText);
    }
    negativeButton = ((Button) findViewById(R.id.btn_datetime_cancel));
    if (negativeText != null) {
      negativeButton.setVisibility(View.VISIBLE);
      negativeButton.setText(negativeText);
    }
    // Converts 13 dp to pixels, rounding to nearest: at density 2.0, 13 * 2 + 0.5 = 26.5, cast to
    // 26.
    int padding = (int) (context.getResources().getDisplayMetrics().density * 13.0F + 0.5F);
    hourWheel.itemPadding = padding;
    minuteWheel.itemPadding = padding;
    // A null listener falls back to dismissListener, so an unconfigured button still closes the
    // dialog.
    if (negativeListener != null)
      negativeButton.setOnClickListener(negativeListener);
    else
      negativeButton.setOnClickListener(dismissListener);
    if (positiveListener != null)
      positiveButton.setOnClickListener(positiveListener);
    else {
      positiveButton.setOnClickListener(dismissListener);
    }
    Calendar argCal = calendar;
    if (argCal != null) {
      int hour = argCal.get(Calendar.HOUR_OF_DAY);
      int minute = argCal.get(Calendar.MINUTE);
      hourWheel.setCurrentItem(hour);
      minuteWheel.setCurrentItem(minute);
    }
  }

}
