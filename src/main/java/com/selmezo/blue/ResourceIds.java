/*
 * Declares a final class whose only constructor is private, so it cannot be instantiated.
 */
package com.selmezo.blue;

public final class ResourceIds {
  private ResourceIds() {
  }
}
