/*
 * Exposes an id, characteristics, key set, capture list and sensors by mode, and creates a
 * Controller session from a device, configs, outputs and requests.
 */
package camera.session;

import java.util.List;
import java.util.Set;

public interface Provider {
    String getId();
    r8.e_2 getCharacteristics();
    Set getKeys();
    List getCaptureList();
    o8.W_2 getStateFlow();
    Sensor getSensor(String mode);
    Controller createSession(Device device, Config config, Engine.Config engineConfig, F.i_2 outputs, RequestList requests, Listener listener);
    Object execute(Engine.Config engineConfig, T7.e_2 continuation);
}
