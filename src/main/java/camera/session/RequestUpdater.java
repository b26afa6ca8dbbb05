/*
 * Updates request settings from optional constraints, range, mode and three lists, and exposes the
 * current state.
 */
package camera.session;

import java.util.List;

public interface RequestUpdater {
    o8.W_2 update(Settings constraints, Range range, Mode mode, List list, List list2, List list3);
    o8.W_2 current();
    o8.W_2 updateWith(Settings constraints);
    /**
     * Applies a mask in which each set bit nulls one argument in order, bit 1 for constraints
     * through bit 32 for list3; for example i = 5 nulls constraints and mode. A non-null object
     * throws UnsupportedOperationException.
     */
    static o8.W_2 update(RequestUpdater updater, Settings constraints, Range range, Mode mode, List list, List list2, List list3, int i, Object object) {
        if (object != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: update3A-ydBZfZg");
        }
        if ((i & 1) != 0) {
            constraints = null;
        }
        if ((i & 2) != 0) {
            range = null;
        }
        if ((i & 4) != 0) {
            mode = null;
        }
        if ((i & 8) != 0) {
            list = null;
        }
        if ((i & 16) != 0) {
            list2 = null;
        }
        if ((i & 32) != 0) {
            list3 = null;
        }
        return updater.update(constraints, range, mode, list, list2, list3);
    }
}
