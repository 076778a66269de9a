package app.firebase

/**
 * One SmsApiImpl, created on first access to api and then shared by every caller.
 */
object ApiHolder {
    val api: ConversationService by lazy { SmsApiImpl() }
}
