/*
 * Final class with no declared fields, constructors or methods.
 */
package cn.selvanor.cloud;

public final class EmptyHolder {
}
