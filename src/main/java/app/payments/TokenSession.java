/*
 * Parcelable holder of a mutable token string that can produce a copy of itself.
 */
package app.payments;

import android.os.Parcelable;

public interface TokenSession extends Parcelable {
    TokenSession copy();

    String getToken();

    void setToken(String token);
}
