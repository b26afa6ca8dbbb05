package rx.bridge;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;

public abstract class MaybeBridge
        extends Maybe
{
    /**
     * Wraps an external Observer into a BridgeObserver.
     * @param downstream the downstream Observer
     * @return the BridgeObserver
     */
    public static MaybeObserver wrapObserver(Observer downstream) {
        return new BridgeObserver(downstream);
    }

    public static final class BridgeObserver
        extends DeferredScalarDisposable
    implements MaybeObserver {

        public Disposable upstream;

        public BridgeObserver(Observer downstream) {
            // The base class receives the downstream observer; this class keeps no separate
            // reference to it.
            super(downstream);
        }

        @Override
        public void dispose() {
            super.dispose();
            upstream.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The upstream is stored and the downstream notified only when the validate check on the
            // old and new upstream passes. Otherwise neither happens.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                // Passes this bridge downstream, not the upstream, so a downstream dispose runs
                // dispose() above and reaches the upstream too.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            complete();
        }

        @Override
        public void onError(Throwable e) {
            error(e);
        }

        @Override
        public void onSuccess(Object value) {
            complete(value);
        }
    }
}
