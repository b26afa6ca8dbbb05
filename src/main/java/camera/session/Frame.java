/*
 * Frame data as a map, with a timestamp, header and validity flag.
 */
package camera.session;

import java.util.Map;

public interface Frame extends Lifecycle, Metadata {
    Map getData();
    long getTimestamp();
    Header getHeader();
    boolean isValid();
}
