/*
 * Stand-in for the app's backend (see Server.kt): accounts, e-mail verification codes, tokens,
 * profiles and uploads — the /api/v1/user/... calls and firebase/update_fcm_token.
 *
 * Verification codes are 4 digits and go to the outbox ([BackendServer.lastCode]).
 * Tokens are HS256 JWTs (sub = user id, iat/exp in seconds, typ = access|refresh) signed with a
 * per-server secret; the app reads iat/exp to decide when to refresh ((exp - iat) / 3, i.e. 8 h for
 * the default 24 h access lifetime). Token errors, HTTP 401: no bearer 4003, not a JWT 4002, wrong
 * signature 4004, not issued by this server 4001, expired 4005, revoked or blacklisted 4006.
 * Social sign-in: the token sent is "google:<email>" or "facebook:<email>" (what the Google/Facebook
 * stand-ins hand out); it may sit under any key of the body.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class Mail(val email: String, val purpose: String, val code: String, val time: Long) {
    override fun toString() = "Mail($email, $purpose, $code)"
}

class Account(val userId: String, var email: String?, var password: String?, loginType: String) {
    var twoStep = false
    var blacklisted = false
    var fcmToken: String? = null
    val loginTypes = linkedSetOf(loginType)
    var lastLoginType = loginType
    var referredBy: String? = null
    var referralUses = 0
    var rewardPending = false
    var profileAwarded = false
    val referralCode = "NMD" + userId.takeLast(4).uppercase() + (1000 + SecureRandom().nextInt(9000))

    /** Profile fields the user can change (UpdateProfileRequest keys). */
    val fields = linkedMapOf<String, JsonElement>(
        "gender" to JsonPrimitive(0), "user_type" to JsonPrimitive(1), "subscribe_to_feed" to JsonPrimitive(false),
        "currency_unit" to JsonPrimitive("USD"), "currency_symbol" to JsonPrimitive("$"),
        "push_notification" to obj("data" to true, "promotion" to false),
    )
}

class Token(val value: String, val userId: String, val refresh: Boolean, val issuedAt: Long, var expiresAt: Long) {
    var revoked = false
}

class Accounts(private val server: BackendServer) : Area {
    val accounts = LinkedHashMap<String, Account>()
    val tokens = HashMap<String, Token>()
    val outbox = ArrayList<Mail>()
    private val codes = HashMap<String, String>() // email (lower case) -> pending code
    /** policy field of a prepared upload -> the key it allows. */
    val uploadPolicies = HashMap<String?, String>()
    var accessLifetimeMs = DAY_MS
    var refreshLifetimeMs = 30 * DAY_MS
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private var nextId = 100001

    override fun register(routes: MutableMap<String, Route>) {
        val u = "/api/v1/user/"
        routes[u + "get_verification_code"] = ::requestCode
        routes[u + "check_verification_code"] = { r -> checkCode(r.need("email"), r.s("code"), consume = false); EMPTY }
        routes[u + "sign_up"] = ::signUp
        routes[u + "sign_in"] = ::signIn
        routes[u + "social_sign_in"] = ::socialSignIn
        routes[u + "refresh_token"] = ::refresh
        routes[u + "reset_password"] = ::resetPassword
        routes[u + "verify_password"] = { r -> if (r.user.password != r.s("password")) throw ApiError(Codes.INVALID_PASSWORD, "wrong password"); EMPTY }
        routes[u + "update_password"] = ::updatePassword
        routes[u + "get_profile"] = { r -> profile(r.user) }
        routes[u + "update_profile"] = ::updateProfile
        routes[u + "complete_email"] = ::completeEmail
        routes[u + "get_countries"] = { _ -> obj("countries" to server.data.a("areas")) }
        routes[u + "get_avatars"] = { _ -> server.data.o("avatars")!! }
        routes[u + "prepare_upload"] = { r -> prepareUpload(r.user, "avatars", r.need("file_name")) }
        routes[u + "access_token/zendesk_bot"] = { r -> obj("access_token" to jwt(r.user.userId, now(), now() + 3600_000, "zendesk_bot")) }
        routes["/api/v1/firebase/update_fcm_token"] = { r ->
            r.user.fcmToken = r.s("fcm_token") ?: r.s("token") ?: r.body.values.firstNotNullOfOrNull { (it as? JsonPrimitive)?.content }
            EMPTY
        }
    }

    /** What the app reads from a refused e-mail sign-in or sign-up: the ways the account already signs in. */
    private fun loginTypesOf(a: Account) = JsonObject(mapOf("exists_login_types" to JsonArray(a.loginTypes.map { JsonPrimitive(it) })))

    fun byEmail(email: String?): Account? = accounts.values.firstOrNull { email != null && it.email.equals(email.trim(), true) }

    fun create(email: String?, password: String?, nickname: String?, loginType: String): Account {
        val a = Account("u${nextId++}", email?.trim(), password, loginType)
        (nickname ?: email?.substringBefore('@'))?.let { a.fields["nickname"] = JsonPrimitive(it) }
        accounts[a.userId] = a
        server.orders.addPoints(a, server.data.o("credits")?.i("signup_points") ?: 0, "sign_up", "Welcome credits")
        return a
    }

    // ---- codes ----

    private fun requestCode(r: Req): JsonElement {
        val email = r.need("email").trim()
        if (!Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""").matches(email)) throw ApiError(Codes.UNKNOWN, "invalid e-mail")
        val case = r.s("validation_case") ?: "sign_up"
        val existing = byEmail(email)
        val exists = existing != null
        when (case) {
            "sign_up" -> if (existing != null) throw ApiError(Codes.ACCOUNT_EXISTS, "account exists", data = loginTypesOf(existing))
            "reset_password", "sign_in" -> if (!exists) throw ApiError(Codes.ACCOUNT_UNKNOWN, "no such account")
            "complete_email", "update_email" -> if (exists) throw ApiError(Codes.EMAIL_UNAVAILABLE, "e-mail already in use")
        }
        sendCode(email, case)
        return EMPTY
    }

    fun sendCode(email: String, purpose: String) {
        val code = "%04d".format(random.nextInt(10000))
        codes[email.lowercase()] = code
        val mail = Mail(email, purpose, code, now())
        outbox += mail
        server.onMail?.invoke(mail)
    }

    private fun checkCode(email: String, code: String?, consume: Boolean) {
        val key = email.trim().lowercase()
        if (code == null || codes[key] != code.trim()) throw ApiError(Codes.INVALID_OTP, "invalid verification code")
        if (consume) codes.remove(key)
    }

    // ---- sign-up / sign-in ----

    private fun signUp(r: Req): JsonElement {
        val email = r.need("email").trim()
        val password = r.need("password")
        byEmail(email)?.let { throw ApiError(Codes.ACCOUNT_EXISTS, "account exists", data = loginTypesOf(it)) }
        checkCode(email, r.s("verification_code") ?: r.s("code") ?: r.s("otp"), consume = true)
        val a = create(email, password, r.s("nickname"), "email")
        (r.s("location") ?: r.s("region") ?: r.s("country"))?.let { a.fields["location"] = JsonPrimitive(it) }
        (r.body.b("subscribe_to_feed") ?: r.body.b("agreed") ?: r.body.b("agree"))?.let { a.fields["subscribe_to_feed"] = JsonPrimitive(it) }
        return tokenPair(a)
    }

    private fun signIn(r: Req): JsonElement {
        val email = r.need("email")
        val a = byEmail(email) ?: throw ApiError(Codes.ACCOUNT_UNKNOWN, "no such account")
        if (a.password == null || a.password != r.s("password")) throw ApiError(Codes.INVALID_PASSWORD, "wrong password", data = loginTypesOf(a))
        if (a.blacklisted) throw ApiError(Codes.TOKEN_AUTH_FAILED, "account blocked", 401)
        if (a.twoStep) {
            val code = r.s("verification_code")
            if (code.isNullOrBlank()) {
                sendCode(a.email!!, "sign_in")
                return obj("two_step_verification" to true)
            }
            checkCode(a.email!!, code, consume = true)
        }
        a.lastLoginType = "email"
        return tokenPair(a).merge(mapOf("two_step_verification" to false))
    }

    private fun socialSignIn(r: Req): JsonElement {
        val token = r.body.values.mapNotNull { (it as? JsonPrimitive)?.content }
            .firstOrNull { Regex("""(google|facebook):[^@\s]+@[^@\s]+""").matches(it) }
            ?: throw ApiError(Codes.UNKNOWN, "invalid social token")
        val provider = token.substringBefore(':')
        val email = token.substringAfter(':')
        var a = byEmail(email)
        val newlySignedUp = a == null
        if (a == null) a = create(email, null, null, provider)
        if (a.blacklisted) throw ApiError(Codes.TOKEN_AUTH_FAILED, "account blocked", 401)
        a.loginTypes += provider
        a.lastLoginType = provider
        return tokenPair(a).merge(mapOf("newly_signed_up" to newlySignedUp))
    }

    private fun refresh(r: Req): JsonElement {
        val old = r.need("refresh_token")
        val a = check(old, refresh = true)
        tokens[old]?.revoked = true
        return tokenPair(a)
    }

    private fun resetPassword(r: Req): JsonElement {
        val a = byEmail(r.need("email")) ?: throw ApiError(Codes.ACCOUNT_UNKNOWN, "no such account")
        checkCode(a.email!!, r.s("verification_code"), consume = true)
        a.password = r.need("password")
        tokens.values.filter { it.userId == a.userId }.forEach { it.revoked = true }
        a.loginTypes += "email"
        return tokenPair(a)
    }

    private fun updatePassword(r: Req): JsonElement {
        val a = r.user
        if (a.password != r.s("old_password")) throw ApiError(Codes.INVALID_PASSWORD, "wrong password")
        a.password = r.need("new_password")
        return EMPTY
    }

    private fun completeEmail(r: Req): JsonElement {
        val a = r.user
        val email = r.need("email").trim()
        val other = byEmail(email)
        if (other != null && other !== a) throw ApiError(Codes.EMAIL_UNAVAILABLE, "e-mail already in use")
        checkCode(email, r.s("verification_code"), consume = true)
        a.email = email
        return tokenPair(a)
    }

    // ---- profile ----

    fun profile(a: Account): JsonObject {
        val f = a.fields
        val completed = listOf("nickname", "first_name", "last_name").all { !f.s(it).isNullOrBlank() }
        val reward = a.rewardPending
        a.rewardPending = false
        return JsonObject(f).merge(mapOf(
            "user_id" to a.userId, "email" to a.email, "login_type" to a.lastLoginType, "all_login_types" to a.loginTypes.toList(),
            "blacklist_user" to a.blacklisted, "has_active_esim" to server.orders.hasActiveESim(a),
            "has_new_order_experience" to server.orders.ordersOf(a).any { it.type == "NEW_ESIM" },
            "has_topup_experience" to server.orders.ordersOf(a).any { it.type == "TOPUP" },
            "completed_awards_points" to if (a.profileAwarded) PROFILE_AWARD else 0,
            "has_reward_this_time" to reward, "is_profile_completed" to completed,
        ))
    }

    private fun JsonObject.s(k: String) = (this[k] as? JsonPrimitive)?.content
    private fun Map<String, JsonElement>.s(k: String) = (this[k] as? JsonPrimitive)?.content

    private fun updateProfile(r: Req): JsonElement {
        val a = r.user
        for (k in listOf("nickname", "gender", "first_name", "last_name", "birthday", "photo", "photo_color", "phone_number",
            "user_type", "subscribe_to_feed", "currency_unit", "currency_symbol", "location", "push_notification")) {
            val v = r.body[k] ?: continue
            if (v is kotlinx.serialization.json.JsonNull) continue
            a.fields[k] = if (k == "push_notification") JsonObject((a.fields[k] as? JsonObject ?: EMPTY) + (v as JsonObject)) else v
        }
        r.s("currency_unit")?.takeIf { r.s("currency_symbol") == null }?.let { unit ->
            server.catalog.currency(unit)?.s("price_symbol")?.let { a.fields["currency_symbol"] = JsonPrimitive(it) }
        }
        if (!a.profileAwarded && listOf("nickname", "first_name", "last_name").all { !a.fields.s(it).isNullOrBlank() }) {
            a.profileAwarded = true
            a.rewardPending = true
            server.orders.addPoints(a, PROFILE_AWARD, "profile_completed", "Profile completed")
        }
        return profile(a)
    }

    // ---- uploads ----

    fun prepareUpload(a: Account, folder: String, fileName: String): JsonElement {
        val key = "$folder/${a.userId}/${java.util.UUID.randomUUID()}-${fileName.substringAfterLast('/')}"
        val policy = randomHex(16)
        uploadPolicies[policy] = key
        val type = when (fileName.substringAfterLast('.', "").lowercase()) {
            "png" -> "image/png"; "webp" -> "image/webp"; "gif" -> "image/gif"; else -> "image/jpeg"
        }
        return obj("url" to "${server.baseUrl}/uploads", "fields" to mapOf("key" to key, "policy" to policy, "Content-Type" to type))
    }

    // ---- tokens ----

    fun issue(a: Account): Pair<String, String> {
        val t = now()
        val access = jwt(a.userId, t, t + accessLifetimeMs, "access")
        val refresh = jwt(a.userId, t, t + refreshLifetimeMs, "refresh")
        tokens[access] = Token(access, a.userId, false, t, t + accessLifetimeMs)
        tokens[refresh] = Token(refresh, a.userId, true, t, t + refreshLifetimeMs)
        return access to refresh
    }

    private fun tokenPair(a: Account): JsonObject = issue(a).let { obj("access_token" to it.first, "refresh_token" to it.second) }

    fun token(value: String): Token = tokens[value] ?: throw IllegalArgumentException("unknown token")

    fun jwt(sub: String, iat: Long, exp: Long, typ: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = enc.encodeToString(obj("sub" to sub, "iat" to iat / 1000, "exp" to exp / 1000, "typ" to typ, "jti" to randomHex(8)).toString().toByteArray())
        return "$head.$body.${sign("$head.$body")}"
    }

    private fun sign(s: String): String = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(s.toByteArray()))

    fun authenticate(ex: HttpExchange, required: Boolean): Account? {
        val h = ex.requestHeaders.getFirst("Authorization")?.trim()
        val t = h?.takeIf { it.startsWith("Bearer ", true) }?.substring(7)?.trim()
        if (t.isNullOrEmpty()) {
            if (required) throw ApiError(Codes.TOKEN_MISSING, "token missing", 401)
            return null
        }
        return check(t, refresh = false)
    }

    fun check(t: String, refresh: Boolean): Account {
        val parts = t.split('.')
        if (parts.size != 3) throw ApiError(Codes.TOKEN_INVALID, "token invalid", 401)
        if (sign(parts[0] + "." + parts[1]) != parts[2]) throw ApiError(Codes.TOKEN_SIGNATURE_BAD, "token signature bad", 401)
        val tok = tokens[t] ?: throw ApiError(Codes.TOKEN_UNKNOWN, "token unknown", 401)
        if (tok.refresh != refresh) throw ApiError(Codes.TOKEN_INVALID, "token invalid", 401)
        if (tok.revoked) throw ApiError(Codes.TOKEN_AUTH_FAILED, "token revoked", 401)
        if (tok.expiresAt <= now()) throw ApiError(Codes.TOKEN_EXPIRED, "token expired", 401)
        val a = accounts[tok.userId] ?: throw ApiError(Codes.TOKEN_UNKNOWN, "token unknown", 401)
        if (a.blacklisted) throw ApiError(Codes.TOKEN_AUTH_FAILED, "account blocked", 401)
        return a
    }

    fun randomHex(bytes: Int): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    companion object {
        const val PROFILE_AWARD = 50
    }
}
