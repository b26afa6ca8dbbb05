/*
 * Hands out one shared instance whose encoder turns bytes into standard Base64 text, and a static
 * decoder for the reverse, both taken from the JDK Base64 class.
 */
package app.net;

import java.util.Base64;

/** Base64 text form of the RC4 bytes in NetUtils. */
public final class TextCodec {
  private static final TextCodec INSTANCE = new TextCodec();

  public static TextCodec getInstance() {
    return INSTANCE;
  }

  public static Base64.Decoder decoder() {
    return Base64.getDecoder();
  }

  public Encoder encoder() {
    // Each call builds a new Encoder. It holds no state, so any instance encodes the same way.
    return new Encoder();
  }

  public static final class Encoder {
    public String encode(byte[] bytes) {
      return Base64.getEncoder().encodeToString(bytes);
    }
  }
}
