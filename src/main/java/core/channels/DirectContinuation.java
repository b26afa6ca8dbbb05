package core.channels;

public class DirectContinuation extends o8.a_2 implements V7.e_2 {
    public final T7.e_2 delegate;

    public DirectContinuation(T7.i_2 context, T7.e_2 continuation) {
        super(context, true, true);
        this.delegate = continuation;
    }

    @Override
    public void C(Object obj) {
        // Resumes through U7.b_2.c on the delegate, while X0 resumes the delegate directly.
        t8.i_2.b(U7.b_2.c(this.delegate), o8.E_2.a(obj, this.delegate));
    }

    @Override
    public void X0(Object obj) {
        this.delegate.resumeWith(o8.E_2.a(obj, this.delegate));
    }

    /**
     * The delegate is exposed as the caller frame only when it is itself a frame, otherwise null.
     */
    @Override
    public final V7.e_2 getCallerFrame() {
        T7.e_2 continuation = this.delegate;
        if (continuation instanceof V7.e_2) {
            return (V7.e_2) continuation;
        }
        return null;
    }

    @Override
    public final boolean o0() {
        return true;
    }
}
