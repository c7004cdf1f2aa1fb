/*
 * Resizes the day wheel of a DatePickerDialog to the length of the chosen month when the month
 * wheel changes, reading the year wheel to decide February.
 */
package com.velrenex.demo.wheelview;

final class MonthChangedListener implements ValueChangedListener {

  private final DatePickerDialog dialog;

  MonthChangedListener(DatePickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onValueChanged(int month) {
    // The wheel index is zero-based, so index 1 becomes 2 and is looked up as the string "2" in
    // the long and short month lists.
    int value = month + 1;
    if (dialog.longMonths.contains(String.valueOf(value)))
      dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
    else if (dialog.shortMonths.contains(String.valueOf(value)))
      dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
    // February: 29 days in leap years
    else if (((dialog.yearWheel.getCurrentItem() + DatePickerDialog.startYear) % 4 == 0) && (dialog.yearWheel.getCurrentItem() + DatePickerDialog.startYear) % 100 != 0
            || (dialog.yearWheel.getCurrentItem() + DatePickerDialog.startYear) % 400 == 0)
      dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
    else
      dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
  }

}
