/*
 * Abstract base for error reporters, with one static instance. report forwards a throwable to that
 * instance with error type 1 and does nothing while instance is null.
 */
package app.mapres;

public abstract class ErrorReporter {
  public boolean enabled = true;
  public Thread.UncaughtExceptionHandler exceptionHandler;

  public abstract void init();

  public abstract void recordSession(ReportEvent event, boolean flag);

  public abstract void reportError(Throwable throwable, int errorType, String tag, String message);

  public abstract void logEvent(ReportEvent event, String label, String value);

  public static ErrorReporter instance;

  public static void report(Throwable throwable, String tag, String message) {
    ErrorReporter reporter = instance;
    if (reporter != null) {
      reporter.reportError(throwable, 1, tag, message);
    }
  }
}
