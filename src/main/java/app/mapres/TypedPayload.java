/*
 * Pairs an integer type code with a byte array; the constructor stores the given array reference
 * as is.
 */
package app.mapres;

public final class TypedPayload {
    
    public byte[] payload;
    public int type;
    public TypedPayload(int type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }
    
    public final int getType() {
        return type;
    }


    public final byte[] getPayload() {
        return payload;
    }



}
