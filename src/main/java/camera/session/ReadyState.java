/*
 * Lifecycle-aware metadata that reports whether it is ready.
 */
package camera.session;

public interface ReadyState extends Lifecycle, Metadata {
    boolean isReady();
}
