/*
 * Handles the c_2.a_2 result for one FieldRendering and d_2. With no response, it clears the
 * session store, records the authorization URL, switches to the login-required state and starts a
 * new authorization with two TokenActivity intents. Otherwise it marks the login as remembered,
 * stores the response, passes it to the authorization callback and switches to the remembered
 * state.
 */
package app.auth2;

import android.content.Intent;

import com.paypal.authcore.authentication.TokenActivity;
import com.paypal.openid.AuthorizationException;
import com.paypal.openid.c_2;
import com.paypal.openid.d_2;
import com.paypal.openid.f_2;

public final class AuthorizationListener implements c_2.a_2 {
    public final FieldRendering activity;
    public final d_2 authType;

    public AuthorizationListener(FieldRendering activity, d_2 authType) {
        this.activity = activity;
        this.authType = authType;
    }

    @Override
    public void a(f_2 response, AuthorizationException ex) {
        FieldRendering activity = this.activity;
        if (response == null) {
            // No remembered session: reset stored state and start a new authorization.
            activity.sessionStore.clear();

            Intent intent = new Intent(activity.context, TokenActivity.class);
            Intent completeIntent = new Intent(activity.context, TokenActivity.class);
            // Stored after the clear, so the new flow's URL survives the reset.
            activity.sessionStore.put("authUrl", activity.config.authorizationUrl);
            activity.updateState(activity.loginRequiredState);
            activity.startAuthorization(authType, intent, completeIntent, null);
            return;
        }
        activity.loginStatus = "remembered";
        // Saved on the activity before the callback runs.
        activity.authorizationResponse = response;
        activity.authorizationCallback.completeWithSuccess(response);
        activity.updateState(activity.rememberedState);
    }
}
