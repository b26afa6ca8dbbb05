// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning-common): a code found in a picture.
package com.google.mlkit.vision.barcode.common;

public final class Barcode {
    /** ML Kit's format numbers, as BarcodeScannerOptions takes them. */
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
