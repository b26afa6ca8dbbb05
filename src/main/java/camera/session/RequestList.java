/*
 * Holds streams, requests and tracks, lets callers add a request from a builder, and offers linear
 * lookups by id.
 */
package camera.session;

import java.util.Iterator;
import java.util.List;

public interface RequestList {
    List getStreams();
    List getRequests();
    Request addRequest(Request.Builder builder);
    List getTracks();
    /**
     * Returns the first request, in list order, for which RequestIds.matches accepts its id, or
     * null when none match or the list is empty.
     */
    default Request findById(int id) {
        Iterator it = this.getRequests().iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (RequestIds.matches(((Request) item).getId(), id)) {
                return (Request) item;
            }
        }
        return null;
    }
    default Stream findStream(int id) {
        Iterator it = this.getStreams().iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (StreamIds.matches(((Stream) item).getId(), id)) {
                return (Stream) item;
            }
        }
        return null;
    }
}
