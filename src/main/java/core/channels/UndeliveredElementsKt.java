/*
 * Runs a handler on an element that was not delivered and wraps any throwable from it in an
 * UndeliveredElementException. The catching variant returns that exception or merges the failure
 * into one it was given. The resume variant sends a new exception to the context's coroutine
 * exception handler instead of throwing it.
 */
package core.channels;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.UndeliveredElementException;

public abstract class UndeliveredElementsKt {
    public final static void callUndeliveredElementAndResume(Function1 handler, Object obj, CoroutineContext context) {
        UndeliveredElementException exception;
        // Null is passed as the existing exception, so any handler failure produces a fresh
        // exception here.
        exception = callUndeliveredElementCatching(handler, obj, null);
        if (exception != null) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
        }
    }

    public final static UndeliveredElementException callUndeliveredElementCatching(Function1 handler, Object obj, UndeliveredElementException undeliveredElementException) {
        try {
            handler.invoke(obj);
        } catch (Throwable th) {
            // A new exception is made when none exists yet, or when the handler threw the existing
            // one's cause, which keeps that cause from being suppressed into its own wrapper.
            if (undeliveredElementException == null || undeliveredElementException.getCause() == th) {
                return new UndeliveredElementException("Exception in undelivered element handler for ".concat(String.valueOf(obj)), th);
            }
            // The given exception is kept and returned, and this throwable is passed with it to
            // addSuppressed.
            ExceptionsKt.addSuppressed(undeliveredElementException, th);
        }
        // When the handler succeeds, the argument comes back unchanged, which is null if none was
        // given.
        return undeliveredElementException;
    }

    // Bit 2 of the mask selects the default (null) for the existing exception.
    public static UndeliveredElementException callUndeliveredElementCatching$default(Function1 handler, Object obj, UndeliveredElementException undeliveredElementException, int i, Object obj2) {
        if ((i & 2) != 0) {
            undeliveredElementException = null;
        }
        return callUndeliveredElementCatching(handler, obj, undeliveredElementException);
    }
}
