/*
 * Declares a final class whose private constructor prevents creating any instance of it.
 */
package com.selmezo.socket;

public final class SocketResourceIds {

  private SocketResourceIds() {
  }

}
