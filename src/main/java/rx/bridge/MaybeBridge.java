package rx.bridge;

import p7.j_2;
import p7.m_2;
import p7.s;

import s7.b_2;

import v7.c_2;

import y7.i_2;

public abstract class MaybeBridge
        extends m_2
{
    /**
     * Wraps an external Observer into a BridgeObserver.
     * @param downstream the downstream Observer
     * @return the BridgeObserver
     */
    public static j_2 wrapObserver(s downstream) {
        return new BridgeObserver(downstream);
    }

    public static final class BridgeObserver
        extends i_2
    implements j_2 {

        public b_2 upstream;

        public BridgeObserver(s downstream) {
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
        public void onSubscribe(b_2 d) {
            // The upstream is stored and the downstream notified only when the c_2.h check on the
            // old and new upstream passes. Otherwise neither happens.
            if (c_2.h(this.upstream, d)) {
                this.upstream = d;

                // Passes this bridge downstream, not the upstream, so a downstream dispose runs
                // dispose() above and reaches the upstream too.
                a.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            a();
        }

        @Override
        public void onError(Throwable e) {
            d(e);
        }

        @Override
        public void onSuccess(Object value) {
            c(value);
        }
    }
}
