/*
 * Callback pair notified when something opens and when it closes.
 */
package camera.session;

public interface Listener {
    void onOpen();
    void onClose();
}
