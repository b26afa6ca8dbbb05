/*
 * Defines a single method, parse, that produces a byte array.
 */
package com.selmezo.socket.base;

public interface ISendable {
  byte[] parse();
}
