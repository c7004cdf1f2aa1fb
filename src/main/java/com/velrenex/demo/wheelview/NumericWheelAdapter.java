/*
 * Supplies a wheel with the consecutive integers from minValue to maxValue inclusive, as text
 * formatted with an optional String.format pattern.
 */
package com.velrenex.demo.wheelview;

public final class NumericWheelAdapter implements WheelAdapter {

  private int minValue;
  private int maxValue;
  private String format;

  public NumericWheelAdapter() {
    this(0, 9);
  }

  public NumericWheelAdapter(int minValue, int maxValue) {
    this(minValue, maxValue, null);
  }

  public NumericWheelAdapter(int minValue, int maxValue, String format) {
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.format = format;
  }

  @Override
  public final int getItemsCount() {
    // Both ends count, so 7 to 22 gives 16 items.
    return maxValue - minValue + 1;
  }

  @Override
  public final String getItem(int index) {
    if ((index >= 0) && (index < getItemsCount())) {
      int value = minValue + index;
      return this.format != null ? String.format(this.format, value) : Integer.toString(value);
    }
    return null;
  }

  @Override
  public final int getMaxTextLength() {
    // Width of the longer bound in digits, plus one for a minus sign: -5 to 12 gives 2 digits,
    // then 3.
    int maxLen = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
    return (minValue < 0) ? (maxLen + 1) : maxLen;
  }

}
