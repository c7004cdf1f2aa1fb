/*
 * Callback taking a changed wheel value; the date listeners treat it as the wheel's item index.
 */
package com.velrenex.demo.wheelview;

public interface ValueChangedListener {

   void onValueChanged(int value) ;
}
