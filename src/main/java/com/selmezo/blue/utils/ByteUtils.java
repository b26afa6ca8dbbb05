/*
 * Declares an empty abstract class; it defines no fields or methods.
 */
package com.selmezo.blue.utils;

public abstract class ByteUtils {
}
