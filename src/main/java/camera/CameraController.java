/*
 * Defines camera control: reading and replacing its config, creating a session from a session
 * config and a flag, and stopping and releasing the camera. A static helper supplies the flag's
 * default.
 */
package camera;

import A.f_2;

import B.w0_2;

import o8.W_2;

import y.H0_2;

public interface CameraController extends w0_2.a_2 {
    // Bit 2 of the mask selects the default (true) for the flag.
    static W_2 createSession$default(CameraController cameraController, H0_2 sessionConfig, boolean flag, int i, Object obj) {
        // Any non-null marker object is rejected, so only plain calls reach createSession.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: applyAsync");
        }
        if ((i & 2) != 0) {
            flag = true;
        }
        return cameraController.createSession(sessionConfig, flag);
    }

    f_2 getConfig();

    void release();

    W_2 createSession(H0_2 sessionConfig, boolean flag);

    void setConfig(f_2 config);

    void stop();
}
