/*
 * Stand-in for the app's backend (see Server.kt): the shop catalogue read from data.json —
 * product/get_countries, v2 product/get_products, content/get_callcard, the add-on plans of
 * product/get_country_product and get_region_product — and price look-ups for orders. Prices in
 * data.json are USD; the other currencies are derived with data.json's rates.
 */
package stubs.backend

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlin.math.roundToInt

class Catalog(private val server: BackendServer) : Area {
    private val data get() = server.data

    /** Plans as get_products sends them (templates not applied), by id. */
    val plans: Map<String, JsonObject> by lazy {
        data.a("plans").map { p ->
            val o = p.jsonObj()
            o.id() to o.merge(mapOf(
                "key" to (o.s("key") ?: o.id()), "duration_unit" to (o.s("duration_unit") ?: "DAY"),
                "applicable_order_types" to (o["applicable_order_types"] ?: listOf("NEW_ESIM", "TOPUP")),
            ) + priced(o.d("price")!!, o.d("original_price")))
        }.toMap()
    }

    /** Phone-number plans (DorleTix), by id. */
    val phonePlans: Map<String, JsonObject> by lazy {
        data.a("phone_plans").map { p ->
            val o = p.jsonObj()
            val prices = priced(o.d("price")!!, null)
            @Suppress("UNCHECKED_CAST")
            val multi = prices["multi_currency"] as List<Map<String, Any?>>
            o.id() to o.merge(prices + ("currency" to multi.associateBy { it["price_unit"] }))
        }.toMap()
    }

    override fun register(routes: MutableMap<String, Route>) {
        routes["/api/v1/product/get_countries"] = { _ -> destinations() }
        routes["/api/v2/product/get_products"] = { _ ->
            obj("plans" to plans.values.toList(), "templates" to data.a("templates"), "categories" to data.a("categories"))
        }
        routes["/api/v1/content/get_callcard"] = { _ -> obj("cards" to data.a("callcards")) }
        routes["/api/v1/product/get_country_product"] = { r ->
            addOns(r.s("api_key"), r.need("provider")) { r.need("country") in it.strings("coverage") && it["region_coverage"] == null }
        }
        routes["/api/v1/product/get_region_product"] = { r -> addOns(r.s("api_key"), r.need("provider")) { r.need("region_code") in it.strings("region_coverage") } }
    }

    /** The add-on (TOPUP) plans of the plan family [key] from [provider] where [covers] holds, with the templates they name. */
    private fun addOns(key: String?, provider: String, covers: (JsonObject) -> Boolean): JsonElement = obj(
        "plans" to plans.values.filter { p ->
            "TOPUP" in p.strings("applicable_order_types") && (key == null || p.s("key") == key) && fullPlan(p.s("id"))?.s("provider") == provider && covers(p)
        },
        "templates" to data.a("templates"),
    )

    private fun destinations(): JsonElement {
        val regions = data.a("regions").map { r ->
            val ro = r.jsonObj()
            val code = ro.s("region_code")!!.lowercase()
            ro.merge(mapOf(
                "iconic_img" to "${server.baseUrl}/img/regions/$code.png", "iconic_img_bg" to "${server.baseUrl}/img/regions/${code}_bg.png",
                "countries" to ro.a("countries").map { c ->
                    val cc = c.jsonObj().s("code")!!.lowercase()
                    c.jsonObj().merge(mapOf(
                        "flag_img" to "${server.baseUrl}/img/flags/$cc.png", "iconic_img" to "${server.baseUrl}/img/countries/$cc.png",
                        "iconic_img_bg" to "${server.baseUrl}/img/countries/${cc}_bg.png",
                    ))
                },
            ))
        }
        return obj("regions" to regions, "popular_countries" to data.a("popular_countries"))
    }

    fun currency(unit: String?): JsonObject? = data.a("currencies").map { it.jsonObj() }.firstOrNull { it.s("price_unit").equals(unit, true) }

    /** price fields of a plan priced [usd] in US dollars: USD as the base, every currency in multi_currency. */
    private fun priced(usd: Double, originalUsd: Double?): Map<String, Any?> = mapOf(
        "price" to usd, "price_unit" to "USD", "price_symbol" to "$", "original_price" to originalUsd,
        "multi_currency" to data.a("currencies").map { c ->
            val co = c.jsonObj()
            val rate = co.d("rate")!!
            mapOf(
                "price_unit" to co.s("price_unit"), "price_symbol" to co.s("price_symbol"), "currency_name" to co.s("currency_name"),
                "price" to round2(usd * rate), "original_price" to (originalUsd ?: usd).let { round2(it * rate) },
            )
        },
    )

    /** A plan with its templates applied (plan fields win), as orders carry it in plan_info. */
    fun fullPlan(id: String?): JsonObject? {
        val p = plans[id] ?: return null
        val templates = data.a("templates").map { it.jsonObj() }.associateBy { it.s("template_name") }
        var out = JsonObject(emptyMap())
        for (name in p.strings("template_names")) templates[name]?.o("template")?.let { out = out.merge(it) }
        return out.merge(p)
    }

    /** (price, unit, symbol) of [plan] in [unit], falling back to USD. */
    fun priceIn(plan: JsonObject, unit: String?): Triple<Double, String, String> {
        val c = plan.a("multi_currency").map { it.jsonObj() }.firstOrNull { it.s("price_unit").equals(unit, true) }
            ?: return Triple(plan.d("price")!!, "USD", "$")
        return Triple(c.d("price")!!, c.s("price_unit")!!, c.s("price_symbol")!!)
    }

    /** USD -> [unit] rate (1.0 for unknown units). */
    fun rate(unit: String?): Double = currency(unit)?.d("rate") ?: 1.0

    private fun JsonObject.id() = s("id")!!

    companion object {
        fun round2(v: Double): Double = (v * 100).roundToInt() / 100.0
    }
}
