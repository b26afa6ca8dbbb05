/*
 * Describes a camera's aspect ratio, frame-rate range and support, and how to open sessions and
 * report errors.
 */
package camera;

import android.util.Range;

import android.util.Rational;

import o8.W_2;

import y.H0_2;

public interface CameraParams {
    Rational getAspectRatio();

    Range getFpsRange();

    boolean isSupported();

    W_2 openSession(int i, H0_2 sessionConfig, boolean flag);

    void onError(Throwable th);
}
