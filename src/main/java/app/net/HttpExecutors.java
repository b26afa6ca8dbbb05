package app.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HttpExecutors {
  /** Shared executor for HTTP requests */
  public static volatile ThreadPoolExecutor executor = null;

  /** Thread counter for generating unique thread names */
  public static final AtomicInteger threadCounter = new AtomicInteger(1);

  /** Thread factory for creating named daemon threads */
  public static final ThreadFactory threadFactory =
      new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
          String name = "pdns-http-" + getThreadCounter().getAndIncrement();
          Thread t = new Thread(r, name);
          t.setDaemon(true);
          return t;
        }
      };

  /** Time unit of the keep-alive time of idle threads */
  public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

  /** Create a new thread pool executor */
  public static ThreadPoolExecutor newExecutor(int maxThreads) {
    int poolSize = Math.max(1, Math.min(maxThreads, 50));
    ThreadPoolExecutor ex =
        new ThreadPoolExecutor(
            poolSize,
            50,
            30L,
            keepAliveUnit,
            new LinkedBlockingQueue(500),
            threadFactory,
            new ThreadPoolExecutor.CallerRunsPolicy());
    ex.allowCoreThreadTimeOut(true);
    return ex;
  }

  /** Get the thread counter */
  public static AtomicInteger getThreadCounter() {
    return threadCounter;
  }

  /** Get the executor as ExecutorService */
  public static ExecutorService getExecutorService() {
    return getExecutor();
  }

  /** Get the shared executor, initializing if necessary */
  public static ThreadPoolExecutor getExecutor() {
    if (executor == null) {
      synchronized (HttpExecutors.class) {
        if (executor == null) {
          executor = newExecutor(10);
        }
      }
    }
    return executor;
  }
}
