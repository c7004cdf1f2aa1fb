/*
 * Source of a wheel's items: how many there are, the text at each index and the widest text
 * length.
 */
package com.velrenex.demo.wheelview;

public interface WheelAdapter {

  int getItemsCount();

  String getItem(int index);

  int getMaxTextLength();
}
