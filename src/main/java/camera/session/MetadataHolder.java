/*
 * Metadata that also exposes an attached CaptureMetadata instance.
 */
package camera.session;

public interface MetadataHolder extends Metadata {
    CaptureMetadata getMetadata();
}
