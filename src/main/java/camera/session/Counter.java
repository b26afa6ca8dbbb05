/*
 * Holds one process-wide atomic integer that starts at zero and exposes its current value, plus a
 * callback contract for camera and graph lifecycle events.
 */
package camera.session;

import kotlinx.atomicfu.AtomicFU;
import kotlinx.atomicfu.AtomicInt;

public final class Counter {
    public static final Counter INSTANCE;

    /**
     * Created at 0 in the static initializer together with INSTANCE; current reads it through the
     * atomic wrapper.
     */
    public static final AtomicInt initialValue;

    static {
        Counter counter = new Counter();
        INSTANCE = counter;
        initialValue = AtomicFU.atomic(0);
    }

    public static final int current() {
        // identity returns its argument unchanged, so this is just initialValue.getValue().
        return Identity.identity(initialValue.getValue());
    }

    public abstract static class Identity {
        public static int identity(int value) {
            return value;
        }
    }

    /**
     * Each event carries the camera id string and an integer graph id.
     */
    public interface Callbacks {
        void onOpen(String cameraId, int graphId);

        void onClose(String cameraId, int graphId);

        void onError(String cameraId, int graphId);

        void onStart(String cameraId, int graphId);

        void onStop(String cameraId, int graphId);

        void onResult(String cameraId, int graphId);

    }
}
