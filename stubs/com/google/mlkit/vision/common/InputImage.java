// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common): a camera frame's luminance, as ZXing reads it.
package com.google.mlkit.vision.common;

import android.media.Image;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.nio.ByteBuffer;

public final class InputImage {
    final LuminanceSource luminance;

    InputImage(LuminanceSource luminance) {
        this.luminance = luminance;
    }

    /** A YUV camera frame: its Y plane is the luminance. ZXing reads codes in any orientation, so the rotation is not needed. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        Image.Plane y = image.getPlanes()[0];
        ByteBuffer buffer = y.getBuffer().duplicate();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new InputImage(new PlanarYUVLuminanceSource(bytes, y.getRowStride(), image.getHeight(), 0, 0,
                image.getWidth(), image.getHeight(), false));
    }

    /** The luminance ZXing decodes (for the scanner in com.google.mlkit.vision.barcode). */
    public LuminanceSource luminance() {
        return luminance;
    }
}
