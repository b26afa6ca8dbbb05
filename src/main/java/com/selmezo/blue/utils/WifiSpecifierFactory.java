/*
 * Returns a new, unconfigured Android WifiNetworkSpecifier.Builder on each call; callers configure
 * it.
 */
package com.selmezo.blue.utils;

import android.net.wifi.WifiNetworkSpecifier;

public abstract class WifiSpecifierFactory {

  public static WifiNetworkSpecifier.Builder createSpecifierBuilder() {
    return new WifiNetworkSpecifier.Builder();
  }
}
