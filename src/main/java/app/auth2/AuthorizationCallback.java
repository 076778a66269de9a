/*
 * Receives an authorization outcome, a success response or an AuthorizationException, and supplies
 * a tracking ID.
 */
package app.auth2;

import com.paypal.openid.AuthorizationException;

public interface AuthorizationCallback {
    void completeWithSuccess(com.paypal.openid.f_2 response);

    void completeWithFailure(AuthorizationException exception);

    String getTrackingID();
}
