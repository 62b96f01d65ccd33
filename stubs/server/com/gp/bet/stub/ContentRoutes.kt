package com.gp.bet.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/** The leaderboard and the members' messages (listed, and removed when the request is signed). */
fun StubServer.contentRoutes() {
    val seed = gson.fromJson(File("stubs/server/seed_content.json").readText(), JsonObject::class.java)
    val board = seed.getAsJsonObject("leaderboard")
    val messages = state.messages.apply { seed.getAsJsonArray("messages").forEach { add(it.asJsonObject) } }

    route("GET", "/api/leaderboard") { call ->
        // A filter left out is the first type and the first game type, and any month.
        val type = call.param("type") ?: board.getAsJsonArray("type")[0].asJsonObject["id"].asString
        val gameType = call.param("gametype") ?: board.getAsJsonArray("gametype")[0].asJsonObject["id"].asString
        val rank = board.getAsJsonArray("rows").map { it.asJsonObject }
            .filter { it["type"].asString == type && it["gametype"].asString == gameType && call.param("month") in listOf(null, it["month"].asString) }
            .sortedByDescending { it["amount"].asDouble }
            .mapIndexed { i, row -> mapOf("rank" to i + 1, "username" to row["username"].asString, "amount" to row["amount"].asDouble) }
        val member = call.member?.let { m -> mapOf("name" to m.username, "data" to rank.filter { it["username"] == m.username }) }
        ok(mapOf("type" to board["type"], "gametype" to board["gametype"], "rank" to rank, "member_rank" to member))
    }

    route("GET", "/api/messages") { call ->
        loggedIn(call) { member ->
            val own = messages.filter { it["username"].asString == member.username && it["currency"].asString == call.param("currency") }
            ok(mapOf("member_msg_data" to own, "total_message" to own.size))
        }
    }

    route("POST", "/api/messages/removed") { call ->
        loggedIn(call) { member ->
            if (call.param("hash") != sign("removed" + member.username)) return@loggedIn invalid("hash", "The request is not signed for this member.")
            val ids = JsonParser.parseString(call.param("msg_id") ?: "[]").asJsonArray.filter { !it.isJsonNull }.map { it.asString }
            messages.removeAll { it["username"].asString == member.username && it["id"].asString in ids }
            ok(emptyMap<String, Any>(), "The messages were removed.")
        }
    }
}
