/*
 * Stand-in for the app's own backend (its real HTTP server can't be had): a small in-memory JVM HTTP
 * server on 127.0.0.1 that serves every path the app calls, from one origin. The app's placeholder
 * hosts (api.service.example, api.shop.example, api.mobile-app.example, api.app.example,
 * api.timeservice.example) are meant to be rewritten to [BackendServer.baseUrl], keeping the path.
 *
 * Wire format: every reply is {"code":Int,"message":String?,"data":...}; code 0 = success.
 * Business errors come back as HTTP 400 and token errors (4001-4006) as HTTP 401, both with that
 * envelope, which the app's ResponseValidatorConfigurer decodes as APIUseCaseError. Every reply
 * carries a Date header. Query parameters are merged into the JSON body, so the travel calls the
 * app sends as query parameters work with GET or POST.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A business (HTTP 400) or token (HTTP 401) error, sent as the envelope {code, message, data}. */
class ApiError(val code: Int, override val message: String, val http: Int = 400, val data: JsonElement? = null) :
    RuntimeException(message)

/** One call: the JSON body merged with the query parameters, and the caller (from the bearer token). */
class Req(val server: BackendServer, val exchange: HttpExchange, val body: JsonObject) {
    fun s(key: String): String? = body.s(key)
    fun need(key: String): String = s(key)?.takeIf { it.isNotBlank() } ?: throw ApiError(Codes.UNKNOWN, "missing $key")
    fun o(key: String): JsonObject? = body[key] as? JsonObject
    fun a(key: String): List<JsonElement> = (body[key] as? JsonArray) ?: emptyList()

    /** The signed-in caller; a missing/bad/expired token is a 4001-4006 error. */
    val user: Account by lazy { server.accounts.authenticate(exchange, required = true)!! }

    /** The caller when a bearer token is sent (ADAPTIVE calls), else null. */
    val userOrNull: Account? by lazy { server.accounts.authenticate(exchange, required = false) }
}

typealias Route = (Req) -> JsonElement

object Codes {
    const val UNKNOWN = 2001
    const val ACCOUNT_EXISTS = 2002
    const val ACCOUNT_UNKNOWN = 2003
    const val INVALID_PASSWORD = 2004
    const val INVALID_OTP = 2005
    const val UPDATE_EMAIL_FAILED = 2015
    const val EMAIL_UNAVAILABLE = 2016
    const val TOKEN_UNKNOWN = 4001
    const val TOKEN_INVALID = 4002
    const val TOKEN_MISSING = 4003
    const val TOKEN_SIGNATURE_BAD = 4004
    const val TOKEN_EXPIRED = 4005
    const val TOKEN_AUTH_FAILED = 4006
    const val ORDER_CREATE_FAILED = 6002
    const val ORDER_ACTIVATE_FAILED = 6003
    const val TOP_UP_ACTIVATE_FAILED = 6013
    const val TOP_UP_ACTIVATE_RESTRICTED = 6014
    const val ORDER_UNAVAILABLE = 6101
    const val UNSUPPORTED_GATEWAY = 7003
    const val PAYMENT_FAILED = 7004
    const val INVALID_PAYMENT_ID = 7005
    const val ESIM_HAS_INSTALLED = 14001
    const val PLAN_HAS_ACTIVATED = 14002
    const val PLAN_HAS_USED = 14003
    const val ORDER_HAS_TOP_UP = 14004
    const val REFUND_FAILED = 14005
}

class BackendServer(private val dataFile: File? = null) {
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null
    private val routes = HashMap<String, Route>()
    internal val lock = Any()

    /** "http://127.0.0.1:PORT", known after [start]. */
    lateinit var baseUrl: String
        private set

    lateinit var data: JsonObject
        private set

    val accounts = Accounts(this)
    val catalog = Catalog(this)
    val orders = Orders(this)
    val phones = Phones(this)
    val travel = Travel(this)

    /** Verification codes "sent" by e-mail (the stand-in cannot send mail). */
    val outbox: List<Mail> get() = synchronized(lock) { accounts.outbox.toList() }

    /** Called with each mail put in the outbox (main prints them). */
    var onMail: ((Mail) -> Unit)? = null

    /** The last verification code sent to [email], or null. */
    fun lastCode(email: String): String? = synchronized(lock) {
        accounts.outbox.lastOrNull { it.email.equals(email, ignoreCase = true) }?.code
    }

    /** Uploaded files (the pre-signed POST target of prepare_upload), by key; GET {base}/uploads/<key>. */
    val uploads = HashMap<String, Pair<String, ByteArray>>()

    fun start(): BackendServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        baseUrl = "http://127.0.0.1:${server.address.port}"
        data = loadData()
        listOf(accounts, catalog, orders, phones, travel).forEach { it.register(routes) }
        server.createContext("/") { ex -> handle(ex) }
        executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
        server.executor = executor
        server.start()
        http = server
        return this
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
    }

    // ---- test hooks (see also accounts/orders/phones for more) ----

    /** Creates a verified e-mail account directly; returns its user id. */
    fun createAccount(email: String, password: String, nickname: String? = null, twoStep: Boolean = false): String =
        synchronized(lock) { accounts.create(email, password, nickname, "email").also { it.twoStep = twoStep }.userId }

    fun setTwoStepVerification(email: String, on: Boolean) = synchronized(lock) { accounts.byEmail(email)!!.twoStep = on }

    /** Signs [email] in directly; returns (access_token, refresh_token). */
    fun issueTokens(email: String): Pair<String, String> = synchronized(lock) { accounts.issue(accounts.byEmail(email)!!) }

    /** Lifetime of newly issued tokens (written into the JWT's exp claim too). */
    var accessTokenLifetimeMs: Long
        get() = accounts.accessLifetimeMs
        set(v) { accounts.accessLifetimeMs = v }
    var refreshTokenLifetimeMs: Long
        get() = accounts.refreshLifetimeMs
        set(v) { accounts.refreshLifetimeMs = v }

    /** Server-side expiry of an issued token (the JWT's own exp claim is not rewritten). */
    fun setTokenExpiry(token: String, epochMillis: Long) = synchronized(lock) { accounts.token(token).expiresAt = epochMillis }

    /** Makes the server answer 4005 (expired) for this token. */
    fun expireToken(token: String) = setTokenExpiry(token, System.currentTimeMillis() - 1000)

    /** Makes the server answer 4006 (auth failed) for this token, as after a revocation. */
    fun invalidateToken(token: String) = synchronized(lock) { accounts.token(token).revoked = true }

    /** Forgets the token altogether, so the server answers 4001 (unknown), as after a server restart. */
    fun forgetToken(token: String) = synchronized(lock) { accounts.tokens.remove(token); Unit }

    /** How get_client_init_info wraps ClientAuthInfo JSON into init_info (the app decrypts it; the key is not here). */
    var initInfoEncoder: (String) -> String = { java.util.Base64.getEncoder().encodeToString(it.toByteArray()) }

    // ---- HTTP plumbing ----

    private fun loadData(): JsonObject {
        val file = dataFile ?: System.getProperty("backend.data")?.let(::File)
            ?: generateSequence(File("").absoluteFile) { it.parentFile }
                .map { File(it, "stubs/backend/data.json") }.firstOrNull { it.isFile }
        val text = file?.takeIf { it.isFile }?.readText()
            ?: javaClass.getResourceAsStream("/stubs/backend/data.json")?.reader()?.readText()
            ?: error("stubs/backend/data.json not found (set -Dbackend.data=...)")
        return Json.parseToJsonElement(text.replace("{base}", baseUrl)).jsonObj()
    }

    private fun handle(ex: HttpExchange) {
        try {
            ex.responseHeaders.set("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.now().atOffset(ZoneOffset.UTC)))
            val path = ex.requestURI.path.trimEnd('/')
            when {
                path == "/uploads" && ex.requestMethod == "POST" -> return upload(ex)
                path.startsWith("/uploads/") -> return download(ex, path.removePrefix("/uploads/"))
                path.startsWith("/img/") -> return send(ex, 200, "image/png", PNG)
            }
            val route = routes[path] ?: throw ApiError(Codes.UNKNOWN, "no such endpoint: $path", 404)
            val raw = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = (if (raw.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(raw) as? JsonObject
                ?: throw ApiError(Codes.UNKNOWN, "body must be a JSON object")).let { b ->
                JsonObject(query(ex) + b)
            }
            val data = synchronized(lock) { route(Req(this, ex, body)) }
            reply(ex, 200, obj("code" to 0, "message" to "ok", "data" to data))
        } catch (e: ApiError) {
            reply(ex, e.http, obj("code" to e.code, "message" to e.message, "data" to e.data))
        } catch (e: kotlinx.serialization.SerializationException) {
            reply(ex, 400, obj("code" to Codes.UNKNOWN, "message" to "bad JSON: ${e.message}"))
        } catch (e: Exception) {
            e.printStackTrace()
            reply(ex, 500, obj("code" to Codes.UNKNOWN, "message" to e.toString()))
        } finally {
            ex.close()
        }
    }

    private fun query(ex: HttpExchange): Map<String, JsonElement> =
        ex.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val k = URLDecoder.decode(it.substringBefore('='), "UTF-8")
            k to JsonPrimitive(URLDecoder.decode(it.substringAfter('=', ""), "UTF-8"))
        } ?: emptyMap()

    private fun reply(ex: HttpExchange, status: Int, body: JsonElement) =
        send(ex, status, "application/json; charset=utf-8", body.toString().toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    /** S3-style pre-signed POST: multipart fields (key, policy, ...) plus a "file" part. */
    private fun upload(ex: HttpExchange) {
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val boundary = type.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return send(ex, 400, "text/plain", "multipart/form-data expected".toByteArray())
        val parts = Multipart.parse(ex.requestBody.readBytes(), boundary)
        val fields = parts.filter { it.fileName == null }.associate { it.name to it.body.toString(Charsets.UTF_8) }
        val file = parts.firstOrNull { it.name == "file" }
        val key = fields["key"]
        synchronized(lock) {
            if (key == null || file == null || accounts.uploadPolicies[fields["policy"]] != key)
                return send(ex, 403, "text/plain", "bad upload form".toByteArray())
            uploads[key] = (file.contentType ?: fields["Content-Type"] ?: "application/octet-stream") to file.body
        }
        send(ex, 201, "text/plain", "created".toByteArray())
    }

    private fun download(ex: HttpExchange, key: String) {
        val f = synchronized(lock) { uploads[URLDecoder.decode(key, "UTF-8")] }
            ?: return send(ex, 404, "text/plain", "not found".toByteArray())
        send(ex, 200, f.first, f.second)
    }

    companion object {
        /** A 1x1 PNG served for every {base}/img/... picture of the catalogue. */
        val PNG: ByteArray = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        )

        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.firstOrNull()?.let(::File))
            server.onMail = { println("mail to ${it.email} (${it.purpose}): code ${it.code}"); System.out.flush() }
            println(server.start().baseUrl)
            System.out.flush()
            Thread.currentThread().join()
        }
    }
}

/** One area of endpoints. */
interface Area {
    fun register(routes: MutableMap<String, Route>)
}

// ---- multipart ----

class Part(val name: String, val fileName: String?, val contentType: String?, val body: ByteArray)

object Multipart {
    fun parse(bytes: ByteArray, boundary: String): List<Part> {
        val delim = "--$boundary".toByteArray()
        val out = ArrayList<Part>()
        var pos = indexOf(bytes, delim, 0)
        while (pos >= 0) {
            var start = pos + delim.size
            if (start + 1 < bytes.size && bytes[start] == '-'.code.toByte() && bytes[start + 1] == '-'.code.toByte()) break
            if (start + 1 < bytes.size && bytes[start] == '\r'.code.toByte()) start += 2
            val next = indexOf(bytes, delim, start)
            if (next < 0) break
            val headEnd = indexOf(bytes, "\r\n\r\n".toByteArray(), start)
            if (headEnd in 0 until next) {
                val head = String(bytes, start, headEnd - start, Charsets.UTF_8).lines()
                val disp = head.filter { it.startsWith("Content-Disposition", true) }.joinToString(";") { it.substringAfter(':') }
                val ctype = head.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
                val end = (next - 2).coerceAtLeast(headEnd + 4) // drop the CRLF before the delimiter
                out += Part(param(disp, "name") ?: "", param(disp, "filename"), ctype, bytes.copyOfRange(headEnd + 4, end))
            }
            pos = next
        }
        return out
    }

    private fun param(header: String, name: String): String? =
        Regex("""(?:^|;)\s*$name=(?:"([^"]*)"|([^;\s]*))""").find(header)?.groupValues?.let { it[1].ifEmpty { it[2] } }

    private fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
        outer@ for (i in from..hay.size - needle.size) {
            for (j in needle.indices) if (hay[i + j] != needle[j]) continue@outer
            return i
        }
        return -1
    }
}

// ---- JSON helpers ----

/** Converts plain values (String, Number, Boolean, Map, Iterable, JsonElement) to JSON; null map entries are left out. */
fun j(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.filter { it.value != null }.associate { it.key.toString() to j(it.value) })
    is Iterable<*> -> JsonArray(v.map { j(it) })
    else -> JsonPrimitive(v.toString())
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = j(mapOf(*pairs)) as JsonObject

val EMPTY = JsonObject(emptyMap())

fun JsonElement.jsonObj(): JsonObject = this as JsonObject
fun JsonObject.s(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
fun JsonObject.i(key: String): Int? = (this[key] as? JsonPrimitive)?.let { it.intOrNull ?: it.doubleOrNull?.toInt() }
fun JsonObject.d(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull
fun JsonObject.b(key: String): Boolean? = (this[key] as? JsonPrimitive)?.let { it.booleanOrNull ?: it.content.toBooleanStrictOrNull() }
fun JsonObject.o(key: String): JsonObject? = this[key] as? JsonObject
fun JsonObject.a(key: String): List<JsonElement> = (this[key] as? JsonArray) ?: emptyList()
fun JsonObject.strings(key: String): List<String> = a(key).mapNotNull { (it as? JsonPrimitive)?.content }
/** A copy with [other]'s non-null entries put over this object's. */
fun JsonObject.merge(other: Map<String, Any?>): JsonObject =
    JsonObject(LinkedHashMap<String, JsonElement>(this).apply { putAll(j(other) as JsonObject) })

/** Times as the app parses them: "2025-02-25T15:00:00+00:00". */
private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx").withZone(ZoneOffset.UTC)
fun iso(millis: Long): String = ISO.format(Instant.ofEpochMilli(millis))
fun parseIso(s: String?): Long? = s?.let { runCatching { java.time.OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() }
fun now(): Long = System.currentTimeMillis()
const val DAY_MS = 24L * 3600 * 1000

/** Page of [items] after the item whose key is [startKey], at most [size] long; returns the page and the last key when more remain. */
fun <T> page(items: List<T>, startKey: String?, size: Int?, key: (T) -> String): Pair<List<T>, String?> {
    val from = startKey?.let { k -> items.indexOfFirst { key(it) == k } + 1 } ?: 0
    val n = (size ?: 20).coerceAtLeast(1)
    val slice = items.drop(from).take(n)
    val more = from + slice.size < items.size
    return slice to (if (more && slice.isNotEmpty()) key(slice.last()) else null)
}
