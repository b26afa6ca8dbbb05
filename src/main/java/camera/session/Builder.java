/*
 * Contract for building a Result from lists, maps and a callback, reading a code back from a
 * Result, stopping repetition and closing.
 */
package camera.session;

import android.hardware.camera2.CameraAccessException;

import java.util.List;
import java.util.Map;

public interface Builder {
    Object execute(kotlin.coroutines.Continuation continuation);
    void stopRepeating();
    Integer getCode(Result result) throws CameraAccessException;
    Result build(boolean z, List list, Map map, Map map2, Map map3, Result.Callback callback, List list2);
    void close();
}
