// Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning): makes a scanner for the given formats.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
