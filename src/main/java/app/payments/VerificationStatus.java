/*
 * Maps verification outcomes to uppercase codes and reports which outcomes call for collecting the
 * data again.
 */
package app.payments;

import com.google.android.gms.internal.measurement.d9_2;

public enum VerificationStatus {
    Pass("PASS"),
    Fail("FAIL"),
    Unavailable("UNAVAILABLE"),
    Unchecked("UNCHECKED"),
    Unknown("UNKNOWN");

    public static final VerificationStatusCompanion Companion = new VerificationStatusCompanion();
    private final String code;

    public static final class VerificationStatusCompanion {
    }

    private VerificationStatus(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    /**
     * Tests whether this constant is in the collection built from Fail, Unavailable and Unchecked;
     * that collection is built anew on each call.
     */
    public final boolean getRequiresRecollection() {
        return d9_2.S(new VerificationStatus[]{Fail, Unavailable, Unchecked}).contains(this);
    }
}
