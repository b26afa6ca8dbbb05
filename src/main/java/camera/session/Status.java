/*
 * Metadata reporting a count and whether the work is complete.
 */
package camera.session;

public interface Status extends Metadata {
    int getCount();
    boolean isComplete();
}
