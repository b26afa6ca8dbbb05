/*
 * Static lookup that turns a C_2 camera info into a y_2 by casting the looked-up result.
 */
package camera;

import camera.y_2;

import y.C_2;

public abstract class CameraInfoProvider implements n7.d_2 {
    public static y_2 getCharacteristics(C_2 cameraInfo) {
        return (y_2) n7.c_2.d(y_2.a_2.a.a(cameraInfo));
    }
}
