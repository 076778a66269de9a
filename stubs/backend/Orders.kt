/*
 * Stand-in for the app's backend (see Server.kt): eSIM orders and their life cycle, prices, payments,
 * promos, credits and referral — order/..., v2 order/get_esim_orders, payment/..., promo/..., credits/...,
 * referral/get_referral_code.
 *
 * Order life cycle: create_order/create_topup -> status ACCEPTED; each order/get_orders read moves
 * it one step (ACCEPTED -> FULFILLING -> COMPLETED); any other read (eSIM list, history, activate,
 * refund) completes it at once. A completed order carries esim_info and a subscription PENDING;
 * activate_order makes it ACTIVE (expiry = now + duration days); data use (test hook [useData])
 * makes it DEPLETED at the plan's amount; past the expiry it is EXPIRED. refund_order sets INVALIDATED.
 * Payment is simulated: update_payment_method with a payment_id containing "declined" fails (7004).
 * Credits: 1 USD = data.json credits.points_per_usd points; a paid order returns 5% of its USD amount.
 * get_points_sum's currency_rate is what 100 points are worth in a currency (the app reads points / 100 x rate).
 */
package stubs.backend

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

class Subscription(val id: String) {
    var status = "PENDING"
    var activation: Long? = null
    var expiry: Long? = null
    var used = 0.0
    var smsUsed = 0
}

class ESim(val iccid: String, val userId: String, val created: Long) {
    var status = "RELEASED"
    var noUsageData = false
    val matchingId = iccid.takeLast(10).reversed() + "MID"
}

class Order(
    val id: String, val userId: String, val type: String, val plan: JsonObject, val iccid: String, val lastOrderId: String?,
    val country: String?, val region: String?, val created: Long, var payment: Map<String, Any?>,
) {
    var status = "ACCEPTED"
    var sub: Subscription? = null
    var invalidated: Long? = null
    var pointsSpent = 0
    var pointsReturn = 0
}

class Orders(private val server: BackendServer) : Area {
    val orders = LinkedHashMap<String, Order>()
    val esims = LinkedHashMap<String, ESim>()
    private val paymentMethods = HashMap<String, Map<String, String?>>()
    private val claimed = HashMap<String, MutableMap<String, Int>>() // user -> promo id -> uses
    private val credits = HashMap<String, MutableList<Map<String, Any?>>>()
    private var seq = 1000
    private val gateways = listOf("stripe", "braintree", "paypal")
    private val cat get() = server.catalog
    private val pointsPerUsd get() = server.data.o("credits")?.i("points_per_usd") ?: 100

    override fun register(routes: MutableMap<String, Route>) {
        val v = "/api/v1/"
        routes[v + "order/get_final_price"] = { r -> finalPrice(r) }
        routes[v + "order/create_order"] = ::createOrder
        routes[v + "order/create_topup"] = ::createTopUp
        routes[v + "order/get_orders"] = { r ->
            val items = r.a("request_items").map { it.jsonObj() }
            val found = ordersOf(r.user).filter { o -> items.any { it.s("order_id") == o.id || (it.s("order_id") == null && it.s("iccid") == o.iccid) } }
            found.forEach(::step)
            obj("orders" to found.map(::json), "query_interval" to 30, "creation_query_interval" to 1)
        }
        routes["/api/v2/order/get_esim_orders"] = ::eSimOrders
        routes[v + "order/activate_order"] = ::activate
        routes[v + "order/refund_order_check"] = { r -> refundable(own(r, r.need("order_id"), Codes.REFUND_FAILED)); EMPTY }
        routes[v + "order/refund_order"] = ::refund
        routes[v + "order/get_orders_history"] = { r ->
            val from = parseIso(r.s("query_start_time")) ?: 0L
            val list = ordersOf(r.user).filter { it.created >= from }.onEach(::settle).sortedByDescending { it.created }
            obj("orders" to list.map(::json), "query_interval" to 30, "creation_query_interval" to 1)
        }
        routes[v + "payment/get_gateway"] = { r ->
            val supported = r.a("supported_gateways").map { it.toString().trim('"').lowercase() }
            obj("gateway" to (gateways.firstOrNull { it in supported } ?: throw ApiError(Codes.UNSUPPORTED_GATEWAY, "unsupported gateway")))
        }
        routes[v + "payment/get_client_init_info"] = ::clientInitInfo
        routes[v + "payment/update_payment_method"] = ::updatePaymentMethod
        routes[v + "promo/get_promo"] = { r -> obj("promos" to promosOf(r.user)) }
        routes[v + "promo/add_custom_promo"] = ::addPromo
        routes[v + "credits/get_points_sum"] = ::pointsSum
        routes[v + "credits/get_credits_records"] = { r -> obj("credits" to (credits[r.user.userId] ?: emptyList<Any>()).reversed()) }
        routes[v + "referral/get_referral_code"] = ::referral
    }

    fun ordersOf(a: Account) = orders.values.filter { it.userId == a.userId }

    fun hasActiveESim(a: Account) = esims.values.any { it.userId == a.userId && groupActive(it) }

    // ---- life cycle ----

    private fun step(o: Order) {
        when (o.status) {
            "ACCEPTED" -> o.status = "FULFILLING"
            "FULFILLING" -> complete(o)
        }
        refreshSub(o)
    }

    fun settle(o: Order) {
        if (o.status == "ACCEPTED" || o.status == "FULFILLING") complete(o)
        refreshSub(o)
    }

    private fun complete(o: Order) {
        o.status = "COMPLETED"
        o.sub = Subscription("sub-${o.id}")
        if (o.pointsReturn > 0) server.accounts.accounts[o.userId]?.let { addPoints(it, o.pointsReturn, "order_return", "Credits from order ${o.id}") }
    }

    private fun refreshSub(o: Order) {
        val s = o.sub ?: return
        val amount = o.plan.d("amount")
        if (s.status == "ACTIVE" && amount != null && o.plan.b("is_unlimited") != true && o.plan.b("is_day_plan") != true && s.used >= amount) s.status = "DEPLETED"
        if ((s.status == "ACTIVE" || s.status == "DEPLETED") && (s.expiry ?: Long.MAX_VALUE) <= now()) s.status = "EXPIRED"
    }

    private fun groupActive(e: ESim): Boolean = orders.values.filter { it.iccid == e.iccid }.onEach(::settle)
        .any { it.status == "COMPLETED" && it.sub?.status != "EXPIRED" } && e.status != "UNAVAILABLE"

    fun json(o: Order): JsonObject {
        val e = esims[o.iccid]!!
        val s = o.sub
        val done = o.status == "COMPLETED" || o.status == "INVALIDATED"
        val provider = o.plan.s("provider") ?: "ESIMGO"
        return obj(
            "id" to o.id, "external_id" to "ext-${o.id}", "status" to o.status, "creation_time" to iso(o.created),
            "invalidation_time" to o.invalidated?.let(::iso), "last_order_id" to o.lastOrderId,
            "plan_info" to o.plan.merge(mapOf("country_code" to o.country, "region_code" to o.region)),
            "esim_info" to if (!done) null else mapOf(
                "iccid" to e.iccid, "matching_id" to e.matchingId, "smdp_url" to SMDP,
                "qr_data" to "LPA:1\$$SMDP\$${e.matchingId}", "status" to e.status, "customer_service_number" to "+1 555 0100",
                "only_base_plan" to (orders.values.none { it.iccid == e.iccid && it.type == "TOPUP" }), "no_usage_data" to e.noUsageData,
                "apn" to provider.lowercase() + ".apn",
            ),
            "subscription_info" to s?.let {
                mapOf(
                    "id" to it.id, "external_id" to "ext-${it.id}", "status" to it.status,
                    "release_time" to iso(o.created), "activation_time" to it.activation?.let(::iso), "expiry" to it.expiry?.let(::iso),
                    "used_amount" to Catalog.round2(it.used), "used_amount_unit" to (o.plan.s("amount_unit") ?: "GB"),
                    "day_plan_used_amount" to if (o.plan.b("is_day_plan") == true) Catalog.round2(it.used) else null,
                    "sms_used_amount" to it.smsUsed, "sms_used_amount_unit" to "text", "mms_used_amount" to 0, "mms_used_amount_unit" to "mms",
                )
            },
            "payment_info" to o.payment,
        )
    }

    // ---- pricing ----

    /** Quote for [plan]: amount after the user's promo and points, and what the order records. */
    class Quote(val amount: Double, val unit: String, val symbol: String, val promo: Map<String, Any?>?, val points: Map<String, Any?>?,
                val pointsUsed: Int, val pointsReturn: Int, val promoId: String?)

    fun quote(a: Account, plan: JsonObject, currency: String?, promoId: String?, pointsInfo: JsonObject?, orderType: String, country: String?): Quote {
        val (base, unit, symbol) = cat.priceIn(plan, currency)
        val rate = cat.rate(unit)
        var amount = base
        var promoMap: Map<String, Any?>? = null
        if (!promoId.isNullOrBlank()) {
            val p = promo(promoId) ?: throw ApiError(Codes.UNKNOWN, "unknown promo")
            val uses = claimed[a.userId]?.get(promoId) ?: throw ApiError(Codes.UNKNOWN, "promo not added")
            if (uses >= (p.i("max_count") ?: 1)) throw ApiError(Codes.UNKNOWN, "promo used up")
            if ((parseIso(p.s("end_time")) ?: Long.MAX_VALUE) < now()) throw ApiError(Codes.UNKNOWN, "promo expired")
            val countries = p.strings("applicable_countries")
            val plans = p.strings("applicable_plans")
            val types = p.strings("applicable_order_types")
            val coverage = plan.strings("coverage") + listOfNotNull(country)
            if ((countries.isNotEmpty() && coverage.none { it in countries }) || (plans.isNotEmpty() && plan.s("id") !in plans) ||
                (types.isNotEmpty() && orderType !in types)) throw ApiError(Codes.UNKNOWN, "promo not applicable to this plan")
            val change = p.d("price_change_amount") ?: 0.0
            // As the app reads a promo: 1 an amount off, 2 the share of the price paid, 3 the price paid
            val off = Catalog.round2(min(amount, when (p.i("price_change_type")) { 2 -> amount * (1 - change); 3 -> amount - change * rate; else -> change * rate }))
            amount -= off
            promoMap = mapOf("id" to promoId, "amount" to off, "amount_unit" to unit, "amount_symbol" to symbol)
        }
        var used = 0
        var pointsMap: Map<String, Any?>? = null
        val wanted = pointsInfo?.i("points") ?: 0
        if (wanted > 0) {
            if (wanted > balance(a)) throw ApiError(Codes.UNKNOWN, "not enough credits")
            val perUnit = pointsPerUsd / rate // points per 1 unit of the order currency
            used = min(wanted, floor(amount * perUnit + 1e-9).toInt())
            val value = Catalog.round2(used / perUnit)
            amount -= value
            pointsMap = mapOf("amount" to value, "amount_unit" to unit, "amount_symbol" to symbol, "points" to used, "points_unit" to "pts")
        }
        amount = Catalog.round2(amount.coerceAtLeast(0.0))
        val ret = (amount / rate * pointsPerUsd * 0.05).roundToInt()
        return Quote(amount, unit, symbol, promoMap, pointsMap, used, ret, promoId?.takeIf { it.isNotBlank() })
    }

    private fun finalPrice(r: Req): JsonElement {
        val plan = cat.fullPlan(r.s("plan_id")) ?: server.catalog.phonePlans[r.s("plan_id")] ?: throw ApiError(Codes.ORDER_UNAVAILABLE, "no such plan")
        val q = quote(r.user, plan, r.s("currency"), r.s("promo_id"), r.o("points_info"), r.s("type") ?: "NEW_ESIM", null)
        return obj("amount" to q.amount, "amount_unit" to q.unit, "price_symbol" to q.symbol, "return_points" to q.pointsReturn,
            "promo_return_points" to 0, "promo_info" to q.promo, "nomad_points_info" to q.points)
    }

    /** Charges the quote (simulated), spends promo and points; returns payment_info. */
    fun charge(a: Account, q: Quote, orderId: String): Map<String, Any?> {
        q.promoId?.let { id -> claimed[a.userId]!!.merge(id, 1, Int::plus) }
        if (q.pointsUsed > 0) addPoints(a, -q.pointsUsed, "order_spend", "Credits used on order $orderId")
        val pm = paymentMethods[a.userId]
        return mapOf(
            "transaction_id" to "txn-$orderId", "payment_type" to (if (q.amount == 0.0) "credits" else pm?.get("payment_type") ?: pm?.get("gateway") ?: "card"),
            "number" to (pm?.get("payment_id")?.takeLast(4) ?: "4242"), "amount" to q.amount, "amount_unit" to q.unit, "price_symbol" to q.symbol,
            "promo_info" to q.promo, "nomad_points_info" to q.points, "refunded" to false,
        )
    }

    fun nextId(prefix: String) = "$prefix${++seq}"

    // ---- orders ----

    private fun createOrder(r: Req): JsonElement {
        val a = r.user
        val plan = cat.fullPlan(r.s("plan_id")) ?: throw ApiError(Codes.ORDER_CREATE_FAILED, "no such plan")
        if ("NEW_ESIM" !in plan.strings("applicable_order_types")) throw ApiError(Codes.ORDER_CREATE_FAILED, "plan not for new eSIMs")
        val country = r.s("country")
        val region = r.s("region")
        if (country != null && country !in plan.strings("coverage")) throw ApiError(Codes.ORDER_CREATE_FAILED, "plan does not cover $country")
        if (region != null && region !in plan.strings("region_coverage")) throw ApiError(Codes.ORDER_CREATE_FAILED, "plan does not cover $region")
        if (r.o("device")?.s("id").isNullOrBlank()) throw ApiError(Codes.ORDER_CREATE_FAILED, "device missing")
        val q = quote(a, plan, r.s("currency"), r.s("promo_id"), r.o("points_info"), "NEW_ESIM", country)
        val id = nextId("ord-")
        val iccid = "8988247" + "%012d".format(seq * 7919L % 1_000_000_000_000L)
        esims[iccid] = ESim(iccid, a.userId, now())
        val o = Order(id, a.userId, "NEW_ESIM", plan, iccid, null, country, region, now(), charge(a, q, id))
        o.pointsSpent = q.pointsUsed
        o.pointsReturn = q.pointsReturn
        orders[id] = o
        return json(o)
    }

    private fun createTopUp(r: Req): JsonElement {
        val a = r.user
        val e = esims[r.need("iccid")]?.takeIf { it.userId == a.userId } ?: throw ApiError(Codes.ORDER_CREATE_FAILED, "no such eSIM")
        val last = orders[r.need("last_order_id")]?.takeIf { it.userId == a.userId && it.iccid == e.iccid }
            ?: throw ApiError(Codes.ORDER_CREATE_FAILED, "no such order on this eSIM")
        val plan = cat.fullPlan(r.s("plan_id")) ?: throw ApiError(Codes.ORDER_CREATE_FAILED, "no such plan")
        if ("TOPUP" !in plan.strings("applicable_order_types") || plan.strings("coverage").none { it in last.plan.strings("coverage") })
            throw ApiError(Codes.ORDER_CREATE_FAILED, "plan cannot top up this eSIM")
        if (e.status == "UNAVAILABLE" || !groupActive(e)) throw ApiError(Codes.TOP_UP_ACTIVATE_RESTRICTED, "eSIM expired")
        val q = quote(a, plan, r.s("currency"), r.s("promo_id"), r.o("points_info"), "TOPUP", r.s("country"))
        val id = nextId("ord-")
        val o = Order(id, a.userId, "TOPUP", plan, e.iccid, last.id, r.s("country") ?: last.country, r.s("region") ?: last.region, now(), charge(a, q, id))
        o.pointsSpent = q.pointsUsed
        o.pointsReturn = q.pointsReturn
        orders[id] = o
        return json(o)
    }

    private fun own(r: Req, id: String, code: Int): Order = orders[id]?.takeIf { it.userId == r.user.userId }?.also(::settle)
        ?: throw ApiError(code, "no such order")

    private fun eSimOrders(r: Req): JsonElement {
        val a = r.user
        val wanted = r.a("iccids").map { it.toString().trim('"') }
        val active = r.body.b("has_active_order")
        val groups = esims.values.filter { it.userId == a.userId && (wanted.isEmpty() || it.iccid in wanted) }
            .sortedByDescending { it.created }
            .map { it to groupActive(it) }
            .filter { active == null || it.second == active }
        val pi = r.o("page_info")
        val (slice, last) = page(groups, pi?.o("page_start")?.s("iccid"), pi?.i("page_size") ?: 50) { it.first.iccid }
        return obj(
            "esims" to slice.map { (e, act) ->
                val list = orders.values.filter { it.iccid == e.iccid }.sortedByDescending { it.created }
                mapOf("has_active_order" to act, "esim_info" to json(list.last())["esim_info"], "orders" to list.map(::json))
            },
            "query_interval" to 30, "creation_query_interval" to 1,
            "last_evaluated_key" to last?.let { mapOf("iccid" to it) },
        )
    }

    private fun activate(r: Req): JsonElement {
        val o = own(r, r.need("order_id"), Codes.ORDER_ACTIVATE_FAILED)
        if (o.status == "INVALIDATED") throw ApiError(Codes.ORDER_UNAVAILABLE, "order cancelled")
        val s = o.sub ?: throw ApiError(Codes.ORDER_ACTIVATE_FAILED, "order not fulfilled")
        when (s.status) {
            "ACTIVE", "DEPLETED" -> return EMPTY
            "EXPIRED" -> throw ApiError(if (o.type == "TOPUP") Codes.TOP_UP_ACTIVATE_RESTRICTED else Codes.ORDER_ACTIVATE_FAILED, "plan expired")
        }
        if (o.type == "TOPUP" && esims[o.iccid]!!.status == "UNAVAILABLE") throw ApiError(Codes.TOP_UP_ACTIVATE_FAILED, "eSIM unavailable")
        s.status = "ACTIVE"
        s.activation = now()
        s.expiry = now() + (o.plan.i("duration") ?: 1) * DAY_MS
        return EMPTY
    }

    private fun refundable(o: Order) {
        val s = o.sub
        when {
            o.status == "INVALIDATED" || o.status == "FAILED" -> throw ApiError(Codes.REFUND_FAILED, "order already cancelled")
            o.type == "NEW_ESIM" && orders.values.any { it.lastOrderId == o.id || (it.iccid == o.iccid && it.type == "TOPUP" && it.status != "INVALIDATED") } ->
                throw ApiError(Codes.ORDER_HAS_TOP_UP, "eSIM has a top-up")
            s != null && s.used > 0 -> throw ApiError(Codes.PLAN_HAS_USED, "plan data used")
            s != null && s.status != "PENDING" -> throw ApiError(Codes.PLAN_HAS_ACTIVATED, "plan activated")
            o.type == "NEW_ESIM" && esims[o.iccid]!!.status == "INSTALLED" -> throw ApiError(Codes.ESIM_HAS_INSTALLED, "eSIM installed")
        }
    }

    private fun refund(r: Req): JsonElement {
        val o = own(r, r.need("order_id"), Codes.REFUND_FAILED)
        refundable(o)
        o.status = "INVALIDATED"
        o.invalidated = now()
        o.payment = o.payment + mapOf("refunded" to true, "refund_amount" to o.payment["amount"])
        if (o.type == "NEW_ESIM") esims[o.iccid]!!.status = "UNAVAILABLE"
        if (o.pointsSpent > 0) addPoints(r.user, o.pointsSpent, "order_refund", "Credits back from order ${o.id}")
        return EMPTY
    }

    // ---- payment ----

    private fun clientInitInfo(r: Req): JsonElement {
        val g = r.need("gateway").lowercase()
        if (g !in gateways) throw ApiError(Codes.UNSUPPORTED_GATEWAY, "unsupported gateway")
        val u = r.user.userId
        val info = if (g == "stripe") obj("publishable_key" to "pk_test_standin", "customer" to "cus_$u", "ephemeral_key" to "ek_test_${server.accounts.randomHex(12)}")
        else obj("client_token" to "sandbox_${server.accounts.randomHex(12)}_$u", "customer" to "cus_$u")
        return obj("gateway" to g, "init_info" to server.initInfoEncoder(info.toString()))
    }

    private fun updatePaymentMethod(r: Req): JsonElement {
        val g = r.need("gateway").lowercase()
        if (g !in gateways) throw ApiError(Codes.UNSUPPORTED_GATEWAY, "unsupported gateway")
        val pid = r.s("payment_id")?.takeIf { it.isNotBlank() } ?: throw ApiError(Codes.INVALID_PAYMENT_ID, "payment id missing")
        if ("declined" in pid) throw ApiError(Codes.PAYMENT_FAILED, "card declined")
        paymentMethods[r.user.userId] = mapOf("gateway" to g, "payment_type" to r.s("payment_type"), "payment_id" to pid)
        return if (g == "stripe") obj("payment_intent" to mapOf("client_secret" to "pi_${seq}_secret_${server.accounts.randomHex(8)}")) else EMPTY
    }

    // ---- promos ----

    private fun promo(id: String) = server.data.a("promos").map { it.jsonObj() }.firstOrNull { it.s("id") == id }

    private fun promoJson(p: JsonObject, uses: Int) = p.merge(mapOf(
        "remaining_count" to ((p.i("max_count") ?: 1) - uses).coerceAtLeast(0), "img" to "${server.baseUrl}/img/promos/${p.s("key")}.png",
    ))

    private fun promosOf(a: Account) = (claimed[a.userId] ?: emptyMap<String, Int>()).mapNotNull { (id, uses) ->
        promo(id)?.takeIf { (parseIso(it.s("end_time")) ?: Long.MAX_VALUE) > now() }?.let { promoJson(it, uses) }
    }

    private fun addPromo(r: Req): JsonElement {
        val a = r.user
        val code = r.need("code").trim()
        val referrer = server.accounts.accounts.values.firstOrNull { it.referralCode.equals(code, true) }
        if (referrer != null) {
            if (referrer === a) throw ApiError(Codes.UNKNOWN, "own referral code")
            if (a.referredBy != null) throw ApiError(Codes.UNKNOWN, "already referred")
            val limit = server.data.o("credits")?.i("referral_code_limit") ?: 10
            if (referrer.referralUses >= limit) throw ApiError(Codes.UNKNOWN, "referral code used up")
            val pts = server.data.o("credits")?.i("referral_points") ?: 0
            a.referredBy = referrer.userId
            referrer.referralUses++
            addPoints(a, pts, "referred", "Referral bonus")
            addPoints(referrer, pts, "referral", "Friend joined with your code")
            return obj("id" to "referral-${referrer.referralCode}", "type" to "referral", "code" to referrer.referralCode,
                "name" to "Referral bonus", "price_change_type" to 2, "price_change_amount" to pts.toDouble() / pointsPerUsd, "price_unit" to "USD")
        }
        val p = server.data.a("promos").map { it.jsonObj() }.firstOrNull { it.s("code").equals(code, true) }
            ?: throw ApiError(Codes.UNKNOWN, "invalid promo code")
        if ((parseIso(p.s("end_time")) ?: Long.MAX_VALUE) < now()) throw ApiError(Codes.UNKNOWN, "promo code expired")
        if ((parseIso(p.s("start_time")) ?: 0L) > now()) throw ApiError(Codes.UNKNOWN, "promo code not started")
        val mine = claimed.getOrPut(a.userId) { LinkedHashMap() }
        if (p.s("id") in mine) throw ApiError(Codes.UNKNOWN, "promo code already added")
        mine[p.s("id")!!] = 0
        return promoJson(p, 0)
    }

    // ---- credits / referral ----

    /** A points record earned (or spent) at [t]; earned points expire a year after. */
    fun addPoints(a: Account, points: Int, key: String, name: String, t: Long = now()) {
        if (points == 0) return
        credits.getOrPut(a.userId) { ArrayList() } += mapOf(
            "id" to "cr-${++seq}", "user_id" to a.userId, "key" to key, "name" to name, "points" to points, "points_unit" to "pts",
            "amount" to Catalog.round2(points.toDouble() / pointsPerUsd), "amount_unit" to "USD", "amount_symbol" to "$",
            "creation_time" to iso(t), "expiry" to if (points > 0) iso(t + 365 * DAY_MS) else null, "is_used" to (points < 0),
        )
    }

    fun balance(a: Account): Int = credits[a.userId]?.sumOf { it["points"] as Int } ?: 0

    private fun pointsSum(r: Req): JsonElement {
        val a = r.user
        val unit = (a.fields["currency_unit"] as? kotlinx.serialization.json.JsonPrimitive)?.content ?: "USD"
        val c = cat.currency(unit)
        val soon = now() + 30 * DAY_MS
        val expiring = credits[a.userId].orEmpty().filter { (it["points"] as Int) > 0 && (parseIso(it["expiry"] as String?) ?: Long.MAX_VALUE) < soon }
        return obj(
            "points" to balance(a), "points_unit" to "pts", "currency_unit" to unit, "currency_symbol" to (c?.s("price_symbol") ?: "$"),
            "currency_rate" to rateOf100(c?.d("rate") ?: 1.0).toString(), "guide_link" to server.data.o("credits")?.s("guide_link"),
            "expiry_soon_points_sum" to expiring.sumOf { it["points"] as Int },
            "expiry_time" to credits[a.userId].orEmpty().mapNotNull { it["expiry"] as String? }.minOrNull(),
            "multi_currency" to server.data.a("currencies").map { it.jsonObj() }.map {
                mapOf("currency_unit" to it.s("price_unit"), "currency_symbol" to it.s("price_symbol"), "currency_rate" to rateOf100(it.d("rate")!!))
            },
        )
    }

    /** The worth of 100 points in a currency of USD rate [rate]. */
    private fun rateOf100(rate: Double) = 100.0 / pointsPerUsd * rate

    private fun referral(r: Req): JsonElement {
        val a = r.user
        val cr = server.data.o("credits")!!
        val usd = (cr.i("referral_points") ?: 0).toDouble() / pointsPerUsd
        val multi = server.data.a("currencies").map { it.jsonObj() }.map {
            mapOf("currency_unit" to it.s("price_unit"), "currency_symbol" to it.s("price_symbol"), "currency_amount" to Catalog.round2(usd * it.d("rate")!!))
        }
        return obj(
            "referral_code" to a.referralCode, "referral_code_limit" to cr.i("referral_code_limit"), "referral_code_use_count" to a.referralUses,
            "user_referred_status" to (a.referredBy != null), "referral_app_link" to cr.s("referral_app_link") + a.referralCode,
            "how_to_link" to cr.s("how_to_link"),
            "referral_info" to mapOf("referral_type" to "credits", "referral_credits_amount" to usd, "referral_credits_unit" to "USD",
                "referral_credits_symbol" to "$", "multi_currency" to multi),
            "award_info" to mapOf("award_type" to "credits", "award_credits_amount" to usd, "award_credits_unit" to "USD", "award_credits_symbol" to "$",
                "award_credits_points" to cr.i("referral_points"), "award_credits_points_unit" to "pts", "multi_currency" to multi),
        )
    }

    // ---- test hooks ----

    /** Sets an eSIM's install status (RELEASED, DOWNLOADED, INSTALLED, UNAVAILABLE). */
    fun setESimStatus(iccid: String, status: String) = synchronized(server.lock) { esims[iccid]!!.status = status }

    /** Marks the eSIM as one whose provider reports no usage data (the app then shows its general detail page). */
    fun setNoUsageData(iccid: String, on: Boolean) = synchronized(server.lock) { esims[iccid]!!.noUsageData = on }

    /** Adds data use (in the plan's amount unit, GB) to the eSIM's active plan. */
    fun useData(iccid: String, amount: Double) = synchronized(server.lock) {
        val o = orders.values.filter { it.iccid == iccid }.onEach(::settle).firstOrNull { it.sub?.status == "ACTIVE" }
            ?: error("no active plan on $iccid")
        o.sub!!.used += amount
        refreshSub(o)
    }

    /** Ends the order's plan now (subscription EXPIRED). */
    fun expirePlan(orderId: String) = synchronized(server.lock) {
        val o = orders[orderId]!!.also(::settle)
        o.sub!!.expiry = now() - 1000
        o.sub!!.status = "EXPIRED"
    }

    /** Fulfils the order now (COMPLETED) or fails it. */
    fun completeOrder(orderId: String) = synchronized(server.lock) { settle(orders[orderId]!!) }
    fun failOrder(orderId: String) = synchronized(server.lock) { orders[orderId]!!.status = "FAILED" }

    companion object {
        const val SMDP = "smdp.standin.example"
    }
}
