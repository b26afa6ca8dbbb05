package app.net;

public abstract class DnsConfig {
  /** Whether NetUtils.joinKey puts the hash in front of the key. */
  public static volatile boolean fullKeyEnabled = true;

  public static boolean isFullKeyEnabled() {
    return fullKeyEnabled;
  }
}
