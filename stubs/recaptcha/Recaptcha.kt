/*
 * Stands in for Google reCAPTCHA Enterprise for Android (com.google.android.recaptcha), which no
 * registry serves: only the members the app calls. The client answers every action with a token
 * made on the spot; the stand-in backend does not check it.
 */
package com.google.android.recaptcha

import android.app.Application

class RecaptchaAction private constructor(val action: String) {
    companion object {
        val LOGIN = RecaptchaAction("login")
        val SIGNUP = RecaptchaAction("signup")
        fun custom(action: String): RecaptchaAction = RecaptchaAction(action)
    }
}

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10000L): Result<String>
}

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String, timeout: Long = 10000L): Result<RecaptchaClient> =
        Result.success(object : RecaptchaClient {
            override suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
                Result.success("recaptcha:$siteKey:${action.action}")
        })
}
