/*
 * Resizes the day wheel of a DatePickerDialog to the chosen month's length when the year wheel
 * changes, since February's length depends on the year.
 */
package com.velrenex.demo.wheelview;

final class YearChangedListener implements ValueChangedListener {

  private final DatePickerDialog dialog;

  YearChangedListener(DatePickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onValueChanged(int index) {
    // Index 0 is startYear, so the year is startYear plus the index; 2000 then counts as leap by
    // the 400 rule, while 1900 does not.
    int year = DatePickerDialog.startYear + index;
    if (dialog.longMonths.contains(String.valueOf(dialog.monthWheel.getCurrentItem() + 1)))
      dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
    else if (dialog.shortMonths.contains(String.valueOf(dialog.monthWheel.getCurrentItem() + 1)))
      dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
    // February: 29 days in leap years
    else if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0))
      dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
    else
      dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
  }

}
