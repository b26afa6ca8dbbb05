/*
 * Tagged, timestamped metadata read by CaptureResult key, optionally falling back to a given
 * default.
 */
package camera.session;

import android.hardware.camera2.CaptureResult;

public interface CaptureMetadata extends Lifecycle, Metadata {
    String getTag();
    long getTimestamp();
    Object getValue(CaptureResult.Key key);
    Object getValueOrDefault(CaptureResult.Key key, Object defaultValue);
}
