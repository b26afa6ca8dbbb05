/*
 * Single method taking a Kotlin KClass target and returning an Object.
 */
package camera.session;

public interface Metadata {
    Object applyTo(kotlin.reflect.KClass target);
}
