package com.selmezo.socket.consts;

/**
 * 蜂巢协议相关常量
 */
public final class BeehiveContact {

  public static final String BEEHIVE_HOTSPOT = "ACME_BeeBox";
  public static final String BEEHIVE_HOTSPOT_PSW = "YOUR_HOTSPOT_PASSWORD";
  public static final String BEEHIVE_DEFAULT_IP = "192.168.0.1";
  /** System property that points the app at another gateway address (tests: 127.0.0.1). */
  public static final String BEEHIVE_IP_PROPERTY = "ralrevo.beehive.ip";
  /**
   * UDP and TCP use separate ports, and commands get their own TCP port.
   */
  public static final int UDP_PORT = 5002;
  public static final int TCP_PORT = 5000;
  public static final int TCP_CMD_PORT = 5001;

  private static final String TAG = "BeehiveContant";

  /**
   * Single shared instance, and the private constructor keeps it the only one.
   */
  public static final BeehiveContact INSTANCE = new BeehiveContact();

  private BeehiveContact() {
  }

  /** The gateway's own address: the setting BEEHIVE_IP_PROPERTY, else BEEHIVE_DEFAULT_IP. */
  public static String beehiveIp() {
    return System.getProperty(BEEHIVE_IP_PROPERTY, BEEHIVE_DEFAULT_IP);
  }

}
