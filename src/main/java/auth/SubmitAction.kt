/*
 * Creates a BasePreferences store under one fixed name string, given a Context.
 */
package auth

import android.content.Context

import com.paypal.android.platform.authsdk.authcommon.model.BasePreferences

class SubmitAction(context: Context) : BasePreferences(context,"com.paypal.android.authcore.refreshToken")
