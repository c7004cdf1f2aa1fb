/*
 * A date dialog with three wheels: years from 1900, months 1 to 12, and days whose range follows
 * the chosen month and year. The builders set the start date in calendar, plus the button texts
 * and listeners through the static setters. All of this must happen before the dialog is first
 * shown, because onCreate reads them only once. getCalendar reads the wheel positions back as a
 * date, so it needs onCreate to have run.
 */
package com.velrenex.demo.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.selvanor.cloud.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class DatePickerDialog extends Dialog {

  /** Year of the year wheel's first item. */
  static final int startYear = 1900;
  private static final int endYear = 2100;

  private final Context context;

  private CharSequence positiveText;
  private Button positiveButton;
  private View.OnClickListener positiveListener;

  private CharSequence negativeText;
  private Button negativeButton;
  private View.OnClickListener negativeListener;

  /**
   * Used for any button that was given no listener of its own.
   */
  private final View.OnClickListener dismissListener = new DatePickerDismissListener(this);

  /** Months of 31 and of 30 days, as month numbers. */
  final List<String> longMonths = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
  final List<String> shortMonths = Arrays.asList("4", "6", "9", "11");

  WheelView yearWheel;
  WheelView monthWheel;
  WheelView dayWheel;
  /** The date the wheels start at. */
  Calendar calendar;

  /**
   * Made by the builders.
   */
  DatePickerDialog(Context context) {
    super(context, R.style.dialog);
    this.context = context;
  }

  /**
   * Only stores the text and listener; onCreate applies them, so calls made after the dialog was
   * created change nothing.
   */
  static void setPositiveButton(DatePickerDialog dialog, CharSequence text, View.OnClickListener listener) {
    dialog.positiveText = text;
    dialog.positiveListener = listener;
  }

  static void setNegativeButton(DatePickerDialog dialog, CharSequence text, View.OnClickListener listener) {
    dialog.negativeText = text;
    dialog.negativeListener = listener;
  }

  /**
   * The date shown on the wheels.
   */
  public final Calendar getCalendar() {
    Calendar cal = Calendar.getInstance();
    // Clearing zeroes the time fields, so the result is midnight rather than the current time of
    // day.
    cal.clear();
    // The month index is already Calendar's zero-based month, and the day index is one less than
    // the day. For example, items 115, 1 and 27 give February 28, 2015.
    cal.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1);
    return cal;
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.date_picker_dialog);
    // With no calendar set, the wheels start at today.
    Calendar start = calendar != null ? calendar : Calendar.getInstance();
    int year = start.get(Calendar.YEAR);
    int month = start.get(Calendar.MONTH);
    int day = start.get(Calendar.DAY_OF_MONTH);

    yearWheel = ((WheelView) findViewById(R.id.year));
    yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
    yearWheel.setLabel("年");
    // Item index is the year minus 1900, so 2015 is item 115.
    yearWheel.setCurrentItem(year - startYear);

    monthWheel = ((WheelView) findViewById(R.id.month));
    monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
    monthWheel.setCyclic(true);
    monthWheel.setLabel("月");
    // Calendar's month is zero-based, matching the wheel index, where item 0 shows "1".
    monthWheel.setCurrentItem(month);

    dayWheel = ((WheelView) findViewById(R.id.day));
    dayWheel.setCyclic(true);
    // The day range follows the month and year chosen; the listeners rebuild it on each change.
    new MonthChangedListener(this).onValueChanged(month);
    dayWheel.setLabel("日");
    // Day 1 is item 0; it is set only after the day range has been built.
    dayWheel.setCurrentItem(day - 1);
    yearWheel.addChangingListener(new YearChangedListener(this));
    monthWheel.addChangingListener(new MonthChangedListener(this));

    positiveButton = ((Button) findViewById(R.id.btn_datetime_sure));
    // A button is shown and labelled only when a text was given; otherwise the layout's own state
    // stays.
    if (positiveText != null) {
      positiveButton.setVisibility(View.VISIBLE);
      positiveButton.setText(positiveText);
    }
    negativeButton = ((Button) findViewById(R.id.btn_datetime_cancel));
    if (negativeText != null) {
      negativeButton.setVisibility(View.VISIBLE);
      negativeButton.setText(negativeText);
    }
    // Converts 13 dp to whole pixels, rounded: at density 2.0 this gives 26.5, stored as 26.
    int padding = (int) (context.getResources().getDisplayMetrics().density * 13.0F + 0.5F);
    yearWheel.itemPadding = padding;
    monthWheel.itemPadding = padding;
    dayWheel.itemPadding = padding;
    negativeButton.setOnClickListener(negativeListener != null ? negativeListener : dismissListener);
    positiveButton.setOnClickListener(positiveListener != null ? positiveListener : dismissListener);
  }

}
