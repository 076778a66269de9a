/*
 * Implements LorlaVex as a thin layer over the engine: each call is wrapped in the matching engine
 * Action and passed to engine.process, and the engine's Result is returned where the method has
 * one. Listener registration and event dispatch go straight to engine.listeners and
 * engine.dispatchEvents. One Mutex is shared by createUser, loginUser and logoutUser, so at most
 * one of those three is inside engine.process at a time; no other call takes the lock. getClientId
 * and getCurrentUser read from engine.access, whose AppAccess or UserAccess form decides where the
 * data comes from.
 */
package lorlavex.impl

import engine.Action.AddProactiveMessage
import engine.Action.ClearProactiveMessage
import engine.Action.CreateConversation
import engine.Action.CreateUser
import engine.Action.GetConversation
import engine.Action.GetConversations
import engine.Action.GetMessages
import engine.Action.GetProactiveMessage
import engine.Action.GetVisitType
import engine.Action.LoginUser
import engine.Action.LogoutUser
import engine.Action.Pause
import engine.Action.ProactiveMessageReferral
import engine.Action.Resume
import engine.Action.SendActivityData
import engine.Action.SendMessage
import engine.Action.SetVisitType
import engine.Action.UpdatePushNotificationToken
import app.access.AppAccess
import app.access.LorlaVexEngine
import app.access.ConversationMatcher
import app.access.UserAccess
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import metadata.ConversationMetadataService
import metadata.DefaultConversationMetadataService
import types.ActionType
import types.VisitType
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationsPagination
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.ProactiveMessage
import zendesk.conversationkit.android.model.User

class DefaultLorlaVex(
    private val engine: LorlaVexEngine,
    metadataService: DefaultConversationMetadataService
) : LorlaVex {

    /**
     * The constructor takes the concrete default service, but the field holds it as the
     * ConversationMetadataService interface, and that is what conversationMetadataService() hands
     * out.
     */
    private val metadataService: ConversationMetadataService = metadataService

    /**
     * The kotlinx Mutex is not reentrant, so calling one locked method from inside another while
     * it holds the lock would suspend forever.
     */
    private val mutex = Mutex()

    init {
        val conversationCache = engine.scopeHolder
    }

    /**
     * The when has no else branch, so as an expression it compiles only if AppAccess and
     * UserAccess cover every type engine.access can have.
     */
    override suspend fun getClientId() = when (val access = engine.access) {
        is AppAccess -> access.lorlaVexStorage.clientId()
        is UserAccess -> access.lorlaVexStorage.clientId()
    }

    override fun addEventListener(eventListener: EventListener) {
        engine.listeners.add(eventListener)

    }

    override fun removeEventListener(eventListener: EventListener) {
        // Removal goes through a ConversationMatcher built from the listener, not the listener
        // itself, so which entries are dropped is decided by that matcher.
        engine.listeners.removeAll(ConversationMatcher(eventListener))

    }

    override fun dispatchEvent(event: Event) {
        // A single event is wrapped in a one-element list because the engine dispatches in
        // batches.
        engine.dispatchEvents(listOf(event))
    }

    /**
     * Whatever engine.process returns is discarded here, as in the other Unit-returning methods,
     * so callers learn nothing of the outcome.
     */
    override suspend fun addProactiveMessage(proactiveMessage: ProactiveMessage) {
        engine.process(AddProactiveMessage(proactiveMessage))

    }

    override suspend fun clearProactiveMessage(id: Int) {
        engine.process(ClearProactiveMessage(id))
    }

    override fun conversationMetadataService(): ConversationMetadataService {
        return metadataService
    }

    override suspend fun createConversation(proactiveMessageId: Int?): Result<Conversation> {
        return engine.process(CreateConversation(proactiveMessageId))
    }

    override suspend fun createUser(referralId: Int?): Result<User> {

        // Counter-measure against concurrent user creation/logins (barrier in combination with same lock in "loginUser" function)
        mutex.withLock {

            // This return leaves createUser from inside the inline withLock block, which still
            // releases the lock on return or on an exception.
            return engine.process(CreateUser(referralId))

        }

    }

    override fun getCurrentUser(): User? {
        // Not locked and not suspending: it returns null under AppAccess or when no user is held,
        // and can run while a login is in progress.
        return (engine.access as? UserAccess)?.userProcessor?.user
    }

    override suspend fun getConversation(conversationId: String): Result<Conversation> {
        return engine.process(GetConversation(conversationId))

    }

    override suspend fun getConversations(pageSize: Int): Result<ConversationsPagination> {
        return engine.process(GetConversations(pageSize))
    }

    override suspend fun getMessages(conversationId: String, offset: Double): Result<List<Message>> {
        return engine.process(GetMessages(conversationId, offset))
    }

    override suspend fun getProactiveMessage(proactiveMessageId: Int): Result<ProactiveMessage?> {
        return engine.process(GetProactiveMessage(proactiveMessageId))

    }

    override suspend fun getVisitType(): Result<VisitType> {
        return engine.process(GetVisitType)
    }

    override suspend fun loginUser(authToken: String): Result<User> {

        // Counter-measure against concurrent user creations/logins (barrier in combination with same lock in "createUser" function)
        mutex.withLock {

            return engine.process(LoginUser(authToken))

        }

    }

    override suspend fun logoutUser(): Result<Unit> {

        // Counter-measure against concurrent account access
        mutex.withLock {

            // Logout takes the same lock, so it cannot overlap a login or a user creation.
            return engine.process(LogoutUser)

        }

    }

    override suspend fun pause() {
        engine.process(Pause)
    }

    override suspend fun proactiveMessageReferral(
        proactiveMessageId: Int?,
        conversationId: String
    ): Result<Conversation> {
        // The action takes conversationId first, the reverse of this method's parameter order.
        return engine.process(ProactiveMessageReferral(conversationId, proactiveMessageId))

    }

    override suspend fun resume() {
        engine.process(Resume)
    }

    override suspend fun sendActivityData(actionType: ActionType, data: String?) {
        engine.process(SendActivityData(actionType, data))

    }

    override suspend fun sendMessage(mutableMessage: Message, conversationId: String): Result<Message> {
        // As with referral, the conversation id comes before the message in the action.
        return engine.process(SendMessage(conversationId, mutableMessage))

    }

    override suspend fun setVisitType(visitType: VisitType) {
        engine.process(SetVisitType(visitType))

    }

    /**
     * A null token is passed to the engine unchanged.
     */
    override suspend fun updatePushNotificationToken(token: String?) {
        engine.process(UpdatePushNotificationToken(token))

    }

}
