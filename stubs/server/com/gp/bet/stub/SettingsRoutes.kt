package com.gp.bet.stub

import com.google.gson.JsonObject
import java.io.File

/** Settings: the app's latest version per platform, and the members' push opt-in and tags. */
fun StubServer.settingsRoutes() {
    class Seed(val versions: MutableList<JsonObject> = ArrayList())
    val seed = gson.fromJson(File("stubs/server/seed_settings.json").readText(), Seed::class.java)
    /** Member id -> whether the member takes push notifications. */
    val optIns = HashMap<Long, Boolean>()

    /** The release of the platform with the highest version; versions compare part by part, as numbers. */
    route("GET", "/api/app-version") { call ->
        val platform = call.param("platform") ?: return@route invalid("platform", "The platform is missing.")
        val parts = { release: JsonObject -> release["latest_ver"].asString.split(".").map { it.toIntOrNull() ?: 0 } }
        val latest = seed.versions.filter { it["platform"]?.asString == platform }.maxWithOrNull { a, b ->
            parts(a).zip(parts(b)).map { (x, y) -> x.compareTo(y) }.firstOrNull { it != 0 } ?: 0
        } ?: return@route fail(404, "No release for $platform.")
        ok(latest)
    }

    /** Stores the member's opt-in and answers the member's tags: what to add, or what to remove. */
    route("POST", "/api/subscription") { call ->
        loggedIn(call) { member ->
            val subscribe = call.param("subscribe")?.toBooleanStrictOrNull()
                ?: return@loggedIn invalid("subscribe", "Say whether to subscribe.")
            optIns[member.userId] = subscribe
            val tags = mapOf("user_id" to member.userId.toString(), "currency" to member.currency, "rank" to member.rankName.orEmpty())
            ok(mapOf("tags" to tags), if (subscribe) "Subscribed." else "Unsubscribed.")
        }
    }
}
