package core.channels;

public abstract class UndeliveredElementsKt {
    public final static void callUndeliveredElementAndResume(d8.l_2 handler, Object obj, T7.i_2 context) {
        UndeliveredElementException exception;
        exception = callUndeliveredElementCatching(handler, obj, null);
        // A null result means the handler did not throw, so nothing reaches the context.
        if (exception != null) {
            o8.M_2.a(context, exception);
        }
    }

    /**
     * Runs the handler on the element. Returns a new wrapping exception when none was given or the
     * given one's cause is this same throwable. Otherwise returns the given exception, which is
     * null when nothing failed.
     */
    public final static UndeliveredElementException callUndeliveredElementCatching(d8.l_2 handler, Object obj, UndeliveredElementException undeliveredElementException) {
        try {
            handler.invoke(obj);
        } catch (Throwable th) {
            if (undeliveredElementException == null || undeliveredElementException.getCause() == th) {
                return new UndeliveredElementException("Exception in undelivered element handler for ".concat(String.valueOf(obj)), th);
            }
            // The given exception is kept and returned, and this throwable is passed with it to
            // P7.a_2.a.
            P7.a_2.a(undeliveredElementException, th);
        }
        return undeliveredElementException;
    }

    // Bit 2 of the mask selects the default (null) for the existing exception.
    public static UndeliveredElementException callUndeliveredElementCatching$default(d8.l_2 handler, Object obj, UndeliveredElementException undeliveredElementException, int i, Object obj2) {
        if ((i & 2) != 0) {
            undeliveredElementException = null;
        }
        return callUndeliveredElementCatching(handler, obj, undeliveredElementException);
    }
}
