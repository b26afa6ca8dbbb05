/*
 * Static helpers for networking code: timestamp formatting, string key building, set comparison,
 * RC4 encryption of text with an encoded ciphertext, and checks for IPv4 and bracketed IPv6 host
 * strings. The RC4 pair shares one byte routine, and each call builds its own key state, so no
 * cipher state is carried between calls. Text-level wrappers catch every failure and return an
 * empty string instead.
 */
package app.net;

import android.util.ArraySet;

import app.core.Log2;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

public abstract class NetUtils {
  /** Format timestamp to readable time */
  public static String formatTime(long timestamp) {
    Date date = new Date(timestamp);
    // A new formatter is built per call because SimpleDateFormat is not thread-safe, so one
    // instance cannot be shared across threads.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    sdf.setTimeZone(TimeZone.getDefault()); // set the time zone to default
    return sdf.format(date);
  }

  /** Wrap string in brackets [str] */
  public static String wrapInBrackets(String str) {
    return new StringBuffer().append("[").append(str).append("]").toString();
  }

  /** Decodes the text and decrypts it with RC4 */
  public static String decryptRc4(String k, String ciphertext) {
    try {
      // The ciphertext must be text produced by the matching encoder in encryptRc4; undecodable
      // input or an empty key throws inside the try and yields "".
      byte[] input = TextCodec.decoder().decode(ciphertext);
      byte[] out = rc4Crypt(k, input);
      return new String(out, StandardCharsets.UTF_8);
    } catch (Exception | Error e) {
      if (AppConfig.debug) {
        e.printStackTrace();
      }
    }
    return "";
  }

  /** Join key components with underscores; the first one only if enabled */
  public static String joinKey(String hash, String token, String requestId) {
    StringBuffer buffer = new StringBuffer();
    // With hash "h", token "t" and id "r" this yields "h_t_r"; when full keys are off it yields
    // "_t_r", keeping the leading underscore.
    if (DnsConfig.isFullKeyEnabled()) {
      buffer.append(hash).append("_").append(token).append("_").append(requestId);
    } else {
      buffer.append("_").append(token).append("_").append(requestId);
    }
    return buffer.toString();
  }

  /** Join four components with underscore via String.format */
  public static String joinFourParts(String a, String b, String c, String d) {
    return String.format("%s_%s_%s_%s", a, b, c, d);
  }

  /** Create new ArraySet */
  public static Set newArraySet(int capacity) {
    return new ArraySet(capacity);
  }

  /** Compare two sets for equality */
  public static boolean setsEqual(Set s1, Set s2) {
    // The size check is a cheap early exit before the element-wise equals.
    if (s1.size() != s2.size()) {
      return false;
    }
    return s1.equals(s2);
  }

  /** Perform RC4 encryption/decryption */
  public static byte[] rc4Crypt(String k, byte[] input) {
    // RC4 XORs input with a keystream, so the same call both encrypts and decrypts; the output
    // always has the input's length.
    int[] s = rc4KeySchedule(k);
    byte[] out = new byte[input.length];
    int j = 0;
    int i = 0;
    for (int k2 = 0; k2 < input.length; k2++) {
      i = (i + 1) % 256;
      int inByte = s[i];
      j = (j + inByte) % 256;
      s[i] = s[j];
      s[j] = inByte;
      // The keystream byte is s[(s[i] + s[j]) % 256] after the swap, since inByte holds the old
      // s[i], which is now at s[j].
      out[k2] = ((byte) (s[((s[i] + inByte) % 256)] ^ input[k2]));
    }
    return out;
  }

  /** Encrypts the text with RC4 and encodes the result */
  public static String encryptRc4(String k, String plaintext) {
    try {
      byte[] input = plaintext.getBytes(StandardCharsets.UTF_8);
      byte[] out = rc4Crypt(k, input);
      return TextCodec.getInstance().encoder().encode(out);
    } catch (Exception | Error e) {
      if (AppConfig.debug) {
        e.printStackTrace();
      }
    }
    return "";
  }

  /** RC4 key schedule generation */
  public static int[] rc4KeySchedule(String key) {
    int[] state = new int[256];
    int[] keyStream = new int[256];
    for (int i = 0; i < 256; i++) {
      // The key repeats cyclically to fill 256 slots; an empty key makes i % key.length() throw
      // ArithmeticException.
      keyStream[i] = (int) key.charAt(i % key.length());
      state[i] = i;
    }
    int j = 0;
    for (int i = 0; i < 256; i++) {
      j = (((j + state[i]) + keyStream[i]) % 256);
      int temp = state[i];
      state[i] = state[j];
      state[j] = temp;
    }
    return state;
  }

  /**
   * Validate IPv4 address with regex, ignoring a port after a colon.
   *
   * <p>Regex pattern:
   * ^(1\d{2}|2[0-4]\d|25[0-5]|[1-9]\d|[1-9])\.(00?\d|1\d{2}|2[0-4]\d|25[0-5]|[1-9]\d|\d)\.(00?\d|1\d{2}|2[0-4]\d|25[0-5]|[1-9]\d|\d)\.(00?\d|1\d{2}|2[0-4]\d|25[0-5]|[1-9]\d|\d)$
   */
  public static boolean isIpv4(String host) {
    long x = System.currentTimeMillis();
    String toMatch = host.trim();
    if (toMatch.contains(":")) {
      String[] split = toMatch.split(":");
      if (split != null && split.length == 2) {
        toMatch = split[0].trim();
      }
    } else if (toMatch.length() < 7
        || toMatch.length() > 15
        || "".equals(toMatch)) {
      return false;
    }
    boolean m =
        Pattern.compile(
                "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$")
            .matcher(toMatch)
            .find();
    Log2.log("Tools:", "regular time spend : " + (System.currentTimeMillis() - x) + "ms");
    return m;
  }

  /** Checks if the given host is an IPv6 literal. */
  public static boolean isIpv6Literal(String host) {
    try {
      // Only bracketed forms such as "[::1]" qualify; "::1" without brackets returns false at
      // once.
      if (!host.startsWith("[") || !host.endsWith("]")) {
        return false;
      }
      String stripped = host.substring(1, host.lastIndexOf("]"));
      // Stripping "[::1]" gives "::1", which InetAddress parses to an Inet6Address; an IPv4
      // literal inside brackets parses to Inet4Address and returns false.
      return InetAddress.getByName(stripped) instanceof Inet6Address;
    } catch (UnknownHostException e) {
      if (AppConfig.debug) {
        e.printStackTrace();
      }
      return false;
    } catch (Exception | Error e) {
      if (AppConfig.debug) {
        e.printStackTrace();
      }
      return false;
    }
  }
}
