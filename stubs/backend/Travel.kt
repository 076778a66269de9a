/*
 * Stand-in for the app's backend (see Server.kt): the travel (Discover) calls under /api/v1/travel/ —
 * places, search, recommendations, questionnaire and shortlist, bookmarks (saved / history / quick
 * links by category), votes, user comments, activities and photo uploads. Places come from data.json;
 * what users add is kept in memory. The six calls the app sends as query parameters (GET) also accept
 * POST. get_discover_page has no path in the app; it is served at travel/get_discover_page.
 */
package stubs.backend

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class Shortlist(val id: String, val categories: List<String>, val options: Set<String>, val lat: Double?, val lng: Double?) {
    val rejected = HashSet<String>()
    val pinned = LinkedHashSet<String>()
}

class Travel(private val server: BackendServer) : Area {
    private val t get() = server.data.o("travel")!!
    private val places by lazy { t.a("places").map { it.jsonObj() }.associateBy { it.s("id")!! } }
    private val locations by lazy { t.a("locations").map { it.jsonObj() }.associateBy { it.s("place_id")!! } }

    private class Mine {
        val saved = LinkedHashMap<String, Long>()
        val visited = HashSet<String>()
        val history = LinkedHashMap<String, Long>()
        val votes = HashSet<String>() // "placeId/itemId"
    }
    private val users = HashMap<String, Mine>()
    private val comments = ArrayList<Map<String, Any?>>() // user comments (Comment shape)
    private val activities = ArrayList<Map<String, Any?>>() // Activity shape
    private val voteCounts = HashMap<String, Int>() // "placeId/itemId" -> votes added by users
    private val counts = HashMap<String, IntArray>() // place -> [views, saves, shares, rejects]
    private val shortlists = HashMap<String, Shortlist>()
    private var seq = 0

    private fun mine(a: Account) = users.getOrPut(a.userId) { Mine() }
    private fun count(id: String) = counts.getOrPut(id) { IntArray(4) }
    private fun place(id: String?) = places[id] ?: throw ApiError(Codes.UNKNOWN, "no such place")

    override fun register(routes: MutableMap<String, Route>) {
        val v = "/api/v1/travel/"
        routes[v + "get_recommend_places"] = { r ->
            val recent = r.userOrNull?.let { a -> mine(a).history.entries.sortedByDescending { it.value }.map { places[it.key]?.s("location") } }.orEmpty()
            obj("places" to locations.values.sortedBy { l -> recent.indexOf(l.s("place_id")).let { if (it < 0) Int.MAX_VALUE else it } }.map(::placeInfo))
        }
        routes[v + "get_coordinate_place"] = { r ->
            val lat = r.body.d("latitude") ?: throw ApiError(Codes.UNKNOWN, "missing latitude")
            val lng = r.body.d("longitude") ?: throw ApiError(Codes.UNKNOWN, "missing longitude")
            placeInfo(locations.values.minByOrNull { km(lat, lng, it.d("lat")!!, it.d("lng")!!) }!!)
        }
        routes[v + "get_explore_page"] = ::explore
        routes[v + "get_discover_page"] = { r ->
            val near = nearest(r.body.d("latitude"), r.body.d("longitude"))
            val cats = places.values.filter { near == null || it.s("location") == near }.groupBy { it.s("category")!! }
            obj("landing" to t.o("landing"), "recommendation" to mapOf("title" to "Recommended", "subtitle" to (near?.let { locations[it]?.s("name") }),
                "categories" to cats.map { (c, ps) -> mapOf("name" to c, "items" to ps.map { item(it, r.userOrNull, null, null) }) }))
        }
        routes[v + "get_questionnaire"] = { r ->
            val key = r.need("landing_item_key")
            obj("questions" to (t.o("questionnaires")?.get(key) ?: throw ApiError(Codes.UNKNOWN, "no questionnaire for $key")))
        }
        routes[v + "get_shortlist_item"] = ::shortlist
        routes[v + "reject_or_pin_shortlist_item"] = ::rejectOrPin
        routes[v + "search"] = ::search
        routes[v + "get_place_by_id"] = { r ->
            val p = place(r.need("id"))
            val id = p.s("id")!!
            count(id)[0]++
            r.userOrNull?.let { mine(it).history[id] = now() }
            obj("place" to full(p, r.userOrNull))
        }
        routes[v + "get_popular_destination"] = { _ -> obj("destinations" to t.a("popular_destinations")) }
        routes[v + "places/get_comments"] = { r ->
            val p = place(r.need("place_id"))
            val pi = r.o("page_info")
            val (slice, last) = page(placeComments(p), pi?.o("page_start")?.s("id"), pi?.i("page_size")) { it["id"] as String }
            obj("comments" to slice.map { it - "id" }, "last_evaluated_key" to last?.let { lastKey(it, p, slice) })
        }
        routes[v + "places/get_photos"] = { r ->
            val p = place(r.need("place_id"))
            val pi = r.o("page_info")
            val (slice, last) = page(photos(p), pi?.o("page_start")?.s("id"), pi?.i("page_size")) { it["id"] as String }
            obj("photos" to slice.map { it - "id" - "time" }, "last_evaluated_key" to last?.let { lastKey(it, p, slice) })
        }
        routes[v + "places/get_user_say"] = { r ->
            val p = place(r.need("place_id"))
            val type = r.s("type")
            val items = userSay(p, r.userOrNull).filter { type == null || it["type"] == type }
                .flatMap { @Suppress("UNCHECKED_CAST") (it["items"] as List<Map<String, Any?>>) }.sortedByDescending { it["vote_count"] as Int }
            val pi = r.o("page_info")
            val (slice, last) = page(items, pi?.o("page_start")?.s("id"), pi?.i("page_size")) { it["id"] as String }
            obj("lists" to slice, "last_evaluated_key" to last?.let { mapOf("id" to it, "place_id" to p.s("id"), "vote_count" to slice.last()["vote_count"]) })
        }
        routes[v + "places/vote_user_say"] = { r ->
            val p = place(r.need("place_id"))
            val item = r.need("item_id")
            if (userSay(p, null).none { s -> @Suppress("UNCHECKED_CAST") (s["items"] as List<Map<String, Any?>>).any { it["id"] == item } })
                throw ApiError(Codes.UNKNOWN, "no such item")
            val key = "${p.s("id")}/$item"
            val votes = mine(r.user).votes
            val on = r.body.b("selected") ?: true
            if (on && votes.add(key)) voteCounts.merge(key, 1, Int::plus)
            if (!on && votes.remove(key)) voteCounts.merge(key, -1, Int::plus)
            EMPTY
        }
        routes[v + "vote_place"] = { r ->
            val id = place(r.need("place_id")).s("id")!!
            val m = mine(r.user)
            when (r.need("vote_type").lowercase()) {
                "save" -> if (m.saved.put(id, now()) == null) count(id)[1]++
                "unsave" -> if (m.saved.remove(id) != null) count(id)[1]--
                "visited" -> m.visited += id
                "unvisited" -> m.visited -= id
                "viewed" -> { m.history[id] = now(); count(id)[0]++ }
                "share" -> count(id)[2]++
                else -> throw ApiError(Codes.UNKNOWN, "unknown vote_type")
            }
            EMPTY
        }
        routes[v + "places/create_comment"] = { r ->
            val a = r.user
            val p = place(r.need("place_id"))
            val c = mapOf("id" to "cm-${++seq}", "place_id" to p.s("id"), "user_id" to a.userId, "user_nickname" to nick(a),
                "comment" to r.need("comment"), "photo" to r.body.strings("photos"), "status" to "published", "creation_time" to iso(now()))
            comments += c
            obj("comment" to c + ("place_snapshot" to snapshot(p, a)))
        }
        routes[v + "places/create_activity"] = { r ->
            val a = r.user
            val p = place(r.need("place_id"))
            val act = mapOf("id" to "act-${++seq}", "place_id" to p.s("id"), "user_id" to a.userId, "name" to r.need("name"),
                "price" to r.s("price"), "image_url" to r.body.strings("photos"), "vote_count" to 0, "creation_time" to iso(now()))
            activities += act
            obj("activity" to act + ("place_snapshot" to snapshot(p, a)))
        }
        routes[v + "prepare_upload_photos"] = { r -> server.accounts.prepareUpload(r.user, "travel", r.need("file_name")) }
        routes[v + "get_bookmarks_summary"] = { r ->
            val a = r.user
            val m = mine(a)
            val byCat = m.saved.keys.mapNotNull { places[it] }.groupBy { it.s("category")!! }
            obj("history" to m.history.size, "saved_places" to m.saved.size, "my_comments" to comments.count { it["user_id"] == a.userId },
                "quick_link" to byCat.map { (c, ps) -> mapOf("key" to c, "name" to c.replaceFirstChar(Char::uppercase), "count" to ps.size) })
        }
        routes[v + "bookmarks/get_filter"] = { r ->
            val list = bookmarks(r.user, r.s("type") ?: "saved", null).map { it.first }
            obj("filters" to listOf(
                mapOf("filter_type" to "multi", "type_key" to "category", "values" to list.map { it.s("category") }.distinct().map { mapOf("key" to it, "value" to it) }),
                mapOf("filter_type" to "multi", "type_key" to "city", "values" to list.map { it.s("location") }.distinct().map { mapOf("key" to it, "value" to locations[it]?.s("name")) }),
            ))
        }
        routes[v + "bookmarks/get_bookmarks"] = { r ->
            val a = r.user
            val filters = r.a("filters").map { it.jsonObj() }
            val list = bookmarks(a, r.need("type"), r.s("quick_link_key")).filter { (p, _) ->
                filters.all { f -> f.strings("keys").isEmpty() || p.s(if (f.s("type_key") == "city") "location" else f.s("type_key") ?: "category") in f.strings("keys") }
            }
            val pi = r.o("page_info")
            val (slice, last) = page(list, pi?.o("page_start")?.s("id"), pi?.i("page_size")) { it.first.s("id")!! }
            val m = mine(a)
            obj("items" to slice.map { (p, time) ->
                mapOf("id" to p.s("id"), "title" to p.s("title"), "description" to p.s("description"), "banner" to banner(p), "type" to p.s("category"),
                    "affinity_rating" to p.d("rating"), "operation_time" to iso(time), "saved" to (p.s("id") in m.saved), "visited" to (p.s("id") in m.visited))
            }, "last_evaluated_key" to last?.let { mapOf("id" to it) })
        }
        routes[v + "bookmarks/get_comments"] = { r -> mineList(r, comments) { c, p -> mapOf("id" to c["id"], "comment" to c["comment"],
            "photos" to c["photo"], "creation_time" to c["creation_time"], "place_snapshot" to p) }.let { obj("comments" to it.first, "last_evaluated_key" to it.second) } }
        routes[v + "bookmarks/get_activities"] = { r -> mineList(r, activities) { c, p -> mapOf("id" to c["id"], "activity_name" to c["name"],
            "activity_price" to c["price"], "image_url" to c["image_url"], "creation_time" to c["creation_time"], "place_snapshot" to p) }
            .let { obj("activities" to it.first, "last_evaluated_key" to it.second) } }
    }

    // ---- pieces ----

    private fun nick(a: Account) = (a.fields["nickname"] as? kotlinx.serialization.json.JsonPrimitive)?.content ?: a.userId

    private fun banner(p: JsonObject) = p.a("photos").firstOrNull()?.jsonObj()?.s("photo") ?: "${server.baseUrl}/img/places/${p.s("id")}.png"

    private fun snapshot(p: JsonObject, a: Account?) = mapOf("id" to p.s("id"), "title" to p.s("title"), "category" to p.s("category"),
        "banner" to banner(p), "saved" to (a != null && p.s("id") in mine(a).saved))

    private fun placeInfo(l: JsonObject) = obj("place_id" to l.s("place_id"), "components" to listOf(
        mapOf("name" to l.s("name"), "type" to "locality", "code" to l.s("place_id")),
        mapOf("name" to server.data.a("areas").map { it.jsonObj() }.firstOrNull { it.s("code") == l.s("country") }?.s("country"), "type" to "country", "code" to l.s("country")),
    ))

    private fun nearest(lat: Double?, lng: Double?): String? = if (lat == null || lng == null) null
    else locations.values.minByOrNull { km(lat, lng, it.d("lat")!!, it.d("lng")!!) }?.takeIf { km(lat, lng, it.d("lat")!!, it.d("lng")!!) < 200 }?.s("place_id")

    private fun item(p: JsonObject, a: Account?, lat: Double?, lng: Double?) = mapOf(
        "id" to p.s("id"), "title" to p.s("title"), "description" to p.s("description"), "banner" to banner(p), "type" to p.s("category"),
        "rating" to p.d("rating"), "saved" to (a != null && p.s("id") in mine(a).saved),
        "distance" to if (lat != null && lng != null) "%.1f km".format(km(lat, lng, p.d("lat")!!, p.d("lng")!!)) else null,
    )

    private fun placeComments(p: JsonObject): List<Map<String, Any?>> {
        val seed = p.a("comments").map { c -> c.jsonObj().let { mapOf("id" to it.s("id"), "user_id" to it.s("user_id"), "user_nickname" to it.s("user_nickname"),
            "comment" to it.s("comment"), "photos" to it.strings("photos"), "creation_time" to it.s("creation_time")) } }
        val added = comments.filter { it["place_id"] == p.s("id") }.map { mapOf("id" to it["id"], "user_id" to it["user_id"],
            "user_nickname" to it["user_nickname"], "comment" to it["comment"], "photos" to it["photo"], "creation_time" to it["creation_time"]) }
        return (seed + added).sortedByDescending { parseIso(it["creation_time"] as String?) ?: 0L }
    }

    private fun photos(p: JsonObject): List<Map<String, Any?>> {
        val seed = p.a("photos").mapIndexed { i, ph -> mapOf("id" to "${p.s("id")}-ph$i", "photo" to ph.jsonObj().s("photo"),
            "thumbnail" to ph.jsonObj().s("thumbnail"), "comment" to ph.jsonObj().o("comment")) }
        val added = comments.filter { it["place_id"] == p.s("id") }.flatMap { c ->
            @Suppress("UNCHECKED_CAST") (c["photo"] as List<String>).mapIndexed { i, url -> mapOf("id" to "${c["id"]}-ph$i", "photo" to url, "thumbnail" to url,
                "comment" to mapOf("user_id" to c["user_id"], "user_nickname" to c["user_nickname"], "comment" to c["comment"], "creation_time" to c["creation_time"])) }
        }
        return added.reversed() + seed
    }

    private fun lastKey(id: String, p: JsonObject, slice: List<Map<String, Any?>>) =
        mapOf("id" to id, "place_id" to p.s("id"), "creation_time" to ((slice.last()["creation_time"] ?: (slice.last()["comment"] as? Map<*, *>)?.get("creation_time"))))

    private fun userSay(p: JsonObject, a: Account?): List<Map<String, Any?>> {
        val id = p.s("id")!!
        val votes = a?.let { mine(it).votes }.orEmpty()
        return p.a("user_say").map { it.jsonObj() }.map { s ->
            val extra = if (s.s("type") == "What users did") activities.filter { it["place_id"] == id }.map { mapOf("id" to it["id"], "name" to it["name"],
                "vote_count" to 0, "image" to (it["image_url"] as List<*>).firstOrNull()) } else emptyList()
            val items = s.a("items").map { it.jsonObj() }.map { mapOf("id" to it.s("id"), "name" to it.s("name"), "vote_count" to it.i("vote_count"), "image" to it.s("image")) } + extra
            mapOf("type" to s.s("type"), "name" to s.s("name"), "can_creation" to s.b("can_creation"), "items" to items.map {
                val key = "$id/${it["id"]}"
                it + mapOf("vote_count" to ((it["vote_count"] as Int? ?: 0) + (voteCounts[key] ?: 0)), "selected" to (key in votes))
            })
        }
    }

    private fun full(p: JsonObject, a: Account?): JsonObject {
        val id = p.s("id")!!
        val c = count(id)
        val loc = locations[p.s("location")]
        val m = a?.let { mine(it) }
        val tags = p.strings("tags")
        return obj(
            "id" to id, "title" to p.s("title"), "category" to p.s("category"), "description" to p.s("description"), "banner" to banner(p),
            "status" to "open", "rating" to p.d("rating"), "affinity_rating" to p.d("rating"), "price_point" to p.s("price_point"),
            "average_spend" to p.s("average_spend"), "website" to p.s("website"), "phone_number" to p.s("phone_number"),
            "reservation_link" to p.s("reservation_link"), "reservation_number" to p.s("reservation_number"), "location_address" to p.s("address"), "location_city" to loc?.s("name"),
            "location_code" to loc?.s("country"), "location_country" to loc?.s("country"),
            "location_coordinates" to "${p.d("lat")},${p.d("lng")}", "location_url" to "https://maps.example/?q=${p.d("lat")},${p.d("lng")}",
            "google_places_id" to "gp-$id", "share_link" to "https://www.app.example/places/$id", "search_filed" to (listOfNotNull(p.s("title"), loc?.s("name")) + tags).joinToString(" "),
            "tags" to tags, "tags_score" to tags.mapIndexed { i, tag -> mapOf("tag" to tag, "score" to 100 - 10 * i) },
            "opening_hours" to p["opening_hours"], "media" to p.a("photos").mapIndexed { i, ph -> mapOf("id" to "$id-m$i", "type" to "image", "url" to ph.jsonObj().s("photo")) },
            "photos" to photos(p).map { it - "id" }, "comments" to placeComments(p).take(3).map { it - "id" }, "user_say" to userSay(p, a),
            "whats_on" to p.a("whats_on").map { it.jsonObj().merge(mapOf("place_id" to id, "image" to listOfNotNull(it.jsonObj().s("banner")))) },
            "view_count" to c[0], "saved_count" to c[1], "share_count" to c[2], "reject_count" to c[3],
            "saved" to (m != null && id in m.saved), "visited" to (m != null && id in m.visited),
        )
    }

    private fun explore(r: Req): JsonElement {
        val id = r.need("place_id")
        val l = locations[id] ?: throw ApiError(Codes.UNKNOWN, "no such location")
        val here = places.values.filter { it.s("location") == id }
        val landing = t.o("landing")?.a("items")?.map { it.jsonObj() }.orEmpty()
        val cats = t.o("landing_categories")!!
        fun section(key: String) = mapOf("landing_item" to landing.firstOrNull { it.s("key") == key },
            "items" to here.filter { it.s("category") in cats.strings(key) }.map { mapOf("id" to it.s("id"), "title" to it.s("title"), "banner" to banner(it), "type" to it.s("category")) })
        return obj("chat_group_link" to l.s("chat_group_link"), "speak_link" to l.s("speak_link"), "recommend_business_link" to l.s("recommend_business_link"),
            "food" to section("food"), "things_to_do" to section("things_to_do"),
            "destination_guide" to mapOf("items" to t.a("guides").map { it.jsonObj() }.filter { it.s("location") == id }.map { it - "location" }))
    }

    private fun ranked(sl: Shortlist, a: Account?): List<Map<String, Any?>> {
        val near = nearest(sl.lat, sl.lng)
        return places.values.filter { (sl.categories.isEmpty() || it.s("category") in sl.categories) && it.s("id") !in sl.rejected && (near == null || it.s("location") == near) }
            .sortedWith(compareByDescending<JsonObject> { it.s("id") in sl.pinned }.thenByDescending { p -> p.strings("tags").count { it in sl.options } + (p.d("rating") ?: 0.0) / 10 })
            .map { item(it, a, sl.lat, sl.lng) }
    }

    private fun shortlist(r: Req): JsonElement {
        val key = r.need("landing_item_key")
        val options = r.a("questions").flatMap { it.jsonObj().strings("option_keys") }.toSet()
        val sl = Shortlist("sl-${++seq}", t.o("landing_categories")?.strings(key).orEmpty(), options, r.body.d("latitude"), r.body.d("longitude"))
        shortlists[sl.id] = sl
        return obj("id" to sl.id, "items" to ranked(sl, r.userOrNull).take(r.body.i("max_count") ?: 10))
    }

    private fun rejectOrPin(r: Req): JsonElement {
        val strings = r.body.values.mapNotNull { (it as? kotlinx.serialization.json.JsonPrimitive)?.content }
        val sl = shortlists[r.s("shortlist_id")] ?: strings.firstNotNullOfOrNull { shortlists[it] } ?: throw ApiError(Codes.UNKNOWN, "no such shortlist")
        val action = r.s("type")?.lowercase()?.takeIf { it == "reject" || it == "pin" } ?: strings.firstOrNull { it == "reject" || it == "pin" }
            ?: throw ApiError(Codes.UNKNOWN, "type must be reject or pin")
        val item = places[r.s("item_id")]?.s("id") ?: strings.firstOrNull { it in places } ?: throw ApiError(Codes.UNKNOWN, "no such place")
        if (action == "reject") { sl.rejected += item; sl.pinned -= item; count(item)[3]++ }
        else { sl.pinned += item; r.userOrNull?.let { if (mine(it).saved.put(item, now()) == null) count(item)[1]++ } }
        // The next recommendations: what is neither pinned nor rejected.
        return obj("items" to ranked(sl, r.userOrNull).filter { it["id"] !in sl.pinned })
    }

    private fun search(r: Req): JsonElement {
        val q = r.need("search_key").trim().lowercase()
        val lat = r.body.d("latitude")
        val lng = r.body.d("longitude")
        val hits = places.values.filter { p ->
            (listOfNotNull(p.s("title"), p.s("description"), p.s("category"), locations[p.s("location")]?.s("name")) + p.strings("tags")).any { q in it.lowercase() }
        }.sortedWith(if (lat != null && lng != null) compareBy { km(lat, lng, it.d("lat")!!, it.d("lng")!!) } else compareByDescending { it.d("rating") })
        val pi = r.o("page_info")
        val (slice, last) = page(hits, pi?.o("page_start")?.s("id"), pi?.i("page_size")) { it.s("id")!! }
        return obj("tops" to slice.map { item(it, r.userOrNull, lat, lng) }, "last_evaluated_key" to last?.let { mapOf("id" to it) })
    }

    private fun bookmarks(a: Account, type: String, quickLink: String?): List<Pair<JsonObject, Long>> {
        val m = mine(a)
        val src = when (type) {
            "history" -> m.history
            "saved", "saved_places" -> m.saved
            "quick_links", "quick_link" -> m.saved.filterKeys { places[it]?.s("category") == quickLink }
            else -> throw ApiError(Codes.UNKNOWN, "unknown bookmarks type")
        }
        return src.entries.sortedByDescending { it.value }.mapNotNull { e -> places[e.key]?.let { it to e.value } }
    }

    private fun mineList(r: Req, src: List<Map<String, Any?>>, shape: (Map<String, Any?>, Map<String, Any?>) -> Map<String, Any?>): Pair<List<Map<String, Any?>>, Map<String, Any?>?> {
        val a = r.user
        val list = src.filter { it["user_id"] == a.userId }.let { l -> if (r.s("sort_type").equals("ASC", true)) l else l.reversed() }
        val pi = r.o("page_info")
        val (slice, last) = page(list, pi?.o("page_start")?.s("id"), pi?.i("page_size")) { it["id"] as String }
        return slice.map { shape(it, snapshot(place(it["place_id"] as String), a)) } to
            last?.let { mapOf("id" to it, "user_id" to a.userId, "creation_time" to slice.last()["creation_time"]) }
    }

    private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = Math.toRadians(1.0)
        val h = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
        return 6371 * 2 * atan2(sqrt(h), sqrt(1 - h))
    }
}
