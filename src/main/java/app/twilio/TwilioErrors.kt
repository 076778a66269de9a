package app.twilio

import com.twilio.util.TwilioException

/** The text a log line gives for a conversations error: its code and message. */
fun TwilioException.describe(): String = "code=${errorInfo.code} status=${errorInfo.status} message=${errorInfo.message}"

/** The message shown to the user for a conversations error. */
fun TwilioException.toErrorMessage(): String = errorInfo.message
