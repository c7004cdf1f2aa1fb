/*
 * Declares an empty interface that gives implementers no methods to provide.
 */
package cn.selvanor.cloud.paxy.widget;

public interface GestureListener {

}
