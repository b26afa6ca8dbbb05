/*
 * Closeable handle that gives access to requests, binds surfaces by integer id, toggles the torch
 * and starts.
 */
package camera.session;

import android.view.Surface;

public interface SessionHandle extends AutoCloseable {
    RequestList getRequestList();
    Object execute(T7.e_2 continuation);
    void setSurface(int id, Surface surface);
    void setTorch(boolean enabled);
    void start();
}
