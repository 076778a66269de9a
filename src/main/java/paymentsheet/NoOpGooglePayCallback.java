/*
 * Stateless callback whose a() does nothing. The static initializer creates the single INSTANCE
 * that callers share.
 */
package paymentsheet;

public final class NoOpGooglePayCallback implements com.stripe.android.googlepaylauncher.h_2.d_2 {
    public static final NoOpGooglePayCallback INSTANCE;

    @Override
    public final void a() {

    }

    static {
        NoOpGooglePayCallback instance = new NoOpGooglePayCallback();
        INSTANCE = instance;
    }
}
