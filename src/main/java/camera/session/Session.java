/*
 * Session start, stop, pause and resume controls plus a pipeline callback setter.
 */
package camera.session;

public interface Session {
    void start();
    void stop();
    void setCallback(Pipeline.Callback callback);
    void pause();
    void resume();
}
