/*
 * Stand-in for the app's backend (see Server.kt): virtual phone numbers — phone_number/get_products,
 * create_order, create_topup, get_orders, get_phone_number_orders, refresh_token, get_conversations,
 * sms/get_archives. Any number plan buys a new number in a country its coverage holds, or tops up a number
 * of such a country bought from the plan's provider (as the app's pages list plans: by coverage and provider,
 * not by a type). A number order completes on its first read and is active for the plan's days; a top-up
 * extends it. The aggregate status is ACTIVE, EXPIRE_SOON (under 3 days left) or EXPIRED.
 * A number is released when its last plan ends (release_time).
 * Incoming SMS come only from the test hook [receiveSms] (there is no carrier behind this).
 */
package stubs.backend

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class VirtualNumber(val phoneNumber: String, val userId: String, val country: String, val sid: String)

class Conversation(val id: String, val phoneNumber: String, val peer: String, val created: Long) {
    val messages = ArrayList<Map<String, Any?>>()
}

class Phones(private val server: BackendServer) : Area {
    val numbers = LinkedHashMap<String, VirtualNumber>()
    val orders = LinkedHashMap<String, Order>()
    val conversations = LinkedHashMap<String, Conversation>()
    private var nextNumber = 100

    override fun register(routes: MutableMap<String, Route>) {
        val p = "/api/v1/phone_number/"
        routes[p + "get_products"] = { _ -> obj("plans" to server.catalog.phonePlans.values.toList()) }
        routes[p + "create_order"] = ::createOrder
        routes[p + "create_topup"] = ::createTopUp
        routes[p + "get_orders"] = { r ->
            val ids = r.a("request_items").mapNotNull { it.jsonObj().s("order_id") }
            obj("orders" to orders.values.filter { it.userId == r.user.userId && (ids.isEmpty() || it.id in ids) }.map(::json))
        }
        routes[p + "get_phone_number_orders"] = ::grouped
        routes[p + "refresh_token"] = { r ->
            val n = own(r, r.need("phone_number"))
            obj("access_token" to server.accounts.jwt(r.user.userId + "|" + n.phoneNumber, now(), now() + 3600_000, "conversations"))
        }
        routes[p + "get_conversations"] = { r ->
            val n = own(r, r.need("phone_number"))
            obj("conversations" to conversations.values.filter { it.phoneNumber == n.phoneNumber }.sortedByDescending { lastTime(it) }.map {
                mapOf("conversation_id" to it.id, "unique_name" to "${n.phoneNumber}:${it.peer}", "friendly_name" to it.peer,
                    "creation_time" to iso(it.created), "last_message" to it.messages.lastOrNull())
            })
        }
        routes[p + "sms/get_archives"] = { r ->
            val c = conversations[r.need("conversation_id")]?.takeIf { numbers[it.phoneNumber]?.userId == r.user.userId }
                ?: throw ApiError(Codes.UNKNOWN, "no such conversation")
            val pi = r.o("page_info")
            val (slice, last) = page(c.messages.reversed(), pi?.o("page_start")?.s("id"), pi?.i("page_size")) { it["id"] as String }
            obj("archives" to slice, "last_evaluated_key" to last?.let { id ->
                val m = slice.last()
                mapOf("id" to id, "conversation_id" to c.id, "creation_time" to m["creation_time"])
            })
        }
    }

    private fun lastTime(c: Conversation) = parseIso(c.messages.lastOrNull()?.get("creation_time") as String?) ?: c.created

    private fun own(r: Req, phone: String): VirtualNumber =
        numbers[phone]?.takeIf { it.userId == r.user.userId } ?: throw ApiError(Codes.UNKNOWN, "no such phone number")

    private fun plan(id: String?): JsonObject =
        server.catalog.phonePlans[id] ?: throw ApiError(Codes.ORDER_CREATE_FAILED, "no such number plan")

    private fun createOrder(r: Req): JsonElement {
        val a = r.user
        val plan = plan(r.s("plan_id"))
        val country = r.s("country") ?: plan.s("country")!!
        if (country !in plan.strings("coverage")) throw ApiError(Codes.ORDER_CREATE_FAILED, "plan does not cover $country")
        val q = server.orders.quote(a, plan, r.s("currency"), r.s("promo_id"), r.o("points_info"), "NEW_NUMBER", country)
        val id = server.orders.nextId("pn-")
        val phone = if (country == "GB") "+447700900" + "%03d".format(nextNumber++) else "+1555010" + "%04d".format(nextNumber++)
        numbers[phone] = VirtualNumber(phone, a.userId, country, "PN" + server.accounts.randomHex(16))
        orders[id] = Order(id, a.userId, "NEW_NUMBER", plan, phone, null, country, null, now(), server.orders.charge(a, q, id))
        return json(orders[id]!!, read = false)
    }

    private fun createTopUp(r: Req): JsonElement {
        val a = r.user
        val last = orders[r.need("last_order_id")]?.takeIf { it.userId == a.userId } ?: throw ApiError(Codes.ORDER_CREATE_FAILED, "no such order")
        val plan = plan(r.s("plan_id"))
        if (last.country !in plan.strings("coverage") || plan.s("provider") != last.plan.s("provider"))
            throw ApiError(Codes.ORDER_CREATE_FAILED, "plan is not a top-up of this number")
        val q = server.orders.quote(a, plan, r.s("currency"), r.s("promo_id"), r.o("points_info"), "NUMBER_TOPUP", last.country)
        val id = server.orders.nextId("pn-")
        orders[id] = Order(id, a.userId, "NUMBER_TOPUP", plan, last.iccid, last.id, last.country, null, now(), server.orders.charge(a, q, id))
        return json(orders[id]!!, read = false)
    }

    /** Completes an order on read: a new number runs from now, a top-up from the number's current end. */
    private fun settle(o: Order) {
        if (o.status != "ACCEPTED") return
        o.status = "COMPLETED"
        val start = maxOf(now(), end(o.iccid) ?: 0L)
        o.sub = Subscription("sub-${o.id}").apply {
            status = "ACTIVE"; activation = start; expiry = start + (o.plan.i("duration") ?: 30) * DAY_MS
        }
    }

    private fun live(phone: String) = orders.values.filter { it.iccid == phone && it.status == "COMPLETED" }
    private fun end(phone: String): Long? = live(phone).mapNotNull { it.sub?.expiry }.maxOrNull()

    private fun incoming(n: VirtualNumber): Map<String, Any?> {
        val active = live(n.phoneNumber).filter { (it.sub?.expiry ?: 0) > now() }
        return mapOf(
            "phone_number" to n.phoneNumber, "friendly_name" to n.phoneNumber, "sid" to n.sid, "status" to "in-use", "location" to n.country,
            "type" to "mobile", "capabilities" to mapOf("sms" to true, "voice" to false),
            "sms_quota" to active.sumOf { it.plan.i("sms_quota") ?: 0 }, "sms_quota_unit" to "text",
            "mms_quota" to active.sumOf { it.plan.i("mms_quota") ?: 0 }, "mms_quota_unit" to "mms",
        )
    }

    private fun sub(s: Subscription?, status: String? = s?.status) = s?.let {
        mapOf("id" to it.id, "status" to status, "activation_time" to it.activation?.let(::iso), "expiry" to it.expiry?.let(::iso),
            "release_time" to it.expiry?.let(::iso),
            "sms_used_amount" to it.smsUsed, "sms_used_amount_unit" to "text", "mms_used_amount" to 0, "mms_used_amount_unit" to "mms")
    }

    fun json(o: Order, read: Boolean = true): JsonObject {
        if (read) settle(o)
        val s = o.sub
        val status = s?.let { if ((it.expiry ?: 0) <= now()) "EXPIRED" else "ACTIVE" }
        return obj(
            "id" to o.id, "status" to o.status, "creation_time" to iso(o.created), "last_order_id" to o.lastOrderId, "source" to "app",
            "plan_info" to o.plan, "payment_info" to o.payment, "incoming_phone_number" to incoming(numbers[o.iccid]!!),
            "subscription_info" to sub(s, status),
        )
    }

    private fun grouped(r: Req): JsonElement {
        val wanted = r.a("phone_numbers").map { it.toString().trim('"') }
        val active = r.body.b("has_active_order")
        val groups = numbers.values.filter { it.userId == r.user.userId && (wanted.isEmpty() || it.phoneNumber in wanted) }.mapNotNull { n ->
            val list = orders.values.filter { it.iccid == n.phoneNumber }.onEach(::settle).sortedByDescending { it.created }
            val end = end(n.phoneNumber) ?: 0L
            val isActive = end > now()
            if (active != null && active != isActive) return@mapNotNull null
            val status = when { !isActive -> "EXPIRED"; end - now() < 3 * DAY_MS -> "EXPIRE_SOON"; else -> "ACTIVE" }
            val agg = Subscription("agg-${n.sid}").apply {
                activation = list.mapNotNull { it.sub?.activation }.minOrNull(); expiry = end; smsUsed = list.sumOf { it.sub?.smsUsed ?: 0 }
            }
            mapOf("has_active_order" to isActive, "incoming_phone_number" to incoming(n), "orders" to list.map(::json),
                "aggregate_subscription_info" to sub(agg, status))
        }
        return obj("phoneNumbers" to groups)
    }

    // ---- test hook ----

    /** Delivers an SMS from [from] to [phoneNumber]; counts against the number's quota. Returns the conversation id. */
    fun receiveSms(phoneNumber: String, from: String, body: String): String = synchronized(server.lock) {
        numbers[phoneNumber] ?: error("no such number $phoneNumber")
        val c = conversations.values.firstOrNull { it.phoneNumber == phoneNumber && it.peer == from }
            ?: Conversation("CH" + server.accounts.randomHex(16), phoneNumber, from, now()).also { conversations[it.id] = it }
        val idx = c.messages.size
        c.messages += mapOf("id" to "IM" + server.accounts.randomHex(16), "message_id" to "IM$idx", "index" to idx, "author" to from,
            "body" to body, "creation_time" to iso(now()), "media" to emptyList<Any>())
        live(phoneNumber).firstOrNull { (it.sub?.expiry ?: 0) > now() }?.sub?.let { it.smsUsed++ }
        c.id
    }
}
