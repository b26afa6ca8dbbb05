/*
 * Holds a random 12-character token made of letters and digits, with one shared instance held in a
 * nested holder class.
 */
package app.net;

import java.util.Random;

public class RequestId {
  /** Random 12-character token of letters and digits. */
  public String token;

  public String getToken() {return token;}

  /** Returns the shared instance. */
  public static RequestId getShared() {
    // The holder class is initialized on first access, so the shared token is created once and
    // then reused by every caller.
    return InstanceHolder.getInstance();
  }

  /** Creates the random token. */
  public RequestId() {
    try {
      Random random = new Random();
      char[] chars = new char[12];
      final String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
      for (int i = 0; i < chars.length; i++) {
        // Each position draws uniformly from the 62-character set, so every new instance gets an
        // independent token.
        chars[i] = charset.charAt(random.nextInt(charset.length()));
      }
      token = new String(chars);
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public static abstract class InstanceHolder {

    public static final RequestId instance;

    static {
      instance = new RequestId();
    }

    public static RequestId getInstance() {
      return instance;
    }
  }
}
