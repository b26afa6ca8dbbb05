/*
 * Re-encodes a byte array by passing it through ZlibCodec.decompress and then GzipCodec.compress,
 * and returns the result.
 */
package app.mapres;

public final class   ByteFilter extends ByteFilterBase {

    public ByteFilter(ByteFilterBase base) {
        super(base);
    }


    @Override
    public final byte[] apply(byte[] data) {
        byte[] decompress = ZlibCodec.decompress(data);
        return GzipCodec.compress(decompress);
    }
}
