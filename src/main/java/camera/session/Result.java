/*
 * Counted result with items, keys, a ready flag and a callback type.
 */
package camera.session;

import java.util.List;

public interface Result {
    void setCount(int count);
    List getItems();
    List getKeys();
    boolean isReady();

    interface Callback {
        void onResult(Result result);
    }
}
