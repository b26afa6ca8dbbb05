/*
 * Runs as a scoped coroutine that wraps a caller's continuation and hands its own result back to
 * it. Completion resumes the delegate through its interceptor with cancellable dispatch, while an
 * inline resume calls the delegate directly. For debug stack traces, the delegate stands in as the
 * caller frame and this coroutine adds no element of its own.
 */
package core.channels;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public class DirectContinuation extends AbstractCoroutine implements CoroutineStackFrame {
    public final Continuation delegate;

    public DirectContinuation(CoroutineContext context, Continuation continuation) {
        // In kotlinx, AbstractCoroutine's two true flags make it attach to the parent job and
        // start active.
        super(context, true, true);
        this.delegate = continuation;
    }

    @Override
    public void afterCompletion(Object obj) {
        // Resumes through intercepted() on the delegate, while afterResume resumes the delegate directly.
        DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(this.delegate), CompletionStateKt.recoverResult(obj, this.delegate));
    }

    @Override
    public void afterResume(Object obj) {
        this.delegate.resumeWith(CompletionStateKt.recoverResult(obj, this.delegate));
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        // The caller chain continues only if the delegate is itself a stack frame; otherwise it
        // stops here.
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }
}
