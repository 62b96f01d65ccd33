package com.gp.bet.stub

import com.google.gson.JsonObject
import java.io.File

/** Game types, the games of a product, and the members' game sessions with the pages that play them. */
fun StubServer.gameRoutes() {
    val seed = gson.fromJson(File("stubs/server/seed_games.json").readText(), JsonObject::class.java)
    val types = seed.getAsJsonObject("types")
    val games = seed.getAsJsonObject("games")
    val sessions = HashMap<String, String>()

    route("GET", "/api/game-type-list") { call ->
        val id = call.param("game_type_id")
        val type = types.getAsJsonObject(id ?: "")?.deepCopy() ?: return@route fail(404, "No such game type.")
        type.addProperty("game_type_id", id)
        ok(type)
    }

    route("GET", "/api/game-list") { call ->
        val list = games.getAsJsonArray(call.param("wallet") ?: "") ?: return@route fail(404, "No such product.")
        ok(mapOf("game_list" to list))
    }

    route("GET", "/api/login-game") { call ->
        loggedIn(call) { member ->
            val wallet = call.param("wallet") ?: ""
            val game = games.getAsJsonArray(wallet)?.map { it.asJsonObject }
                ?.firstOrNull { it.get("product_game_id").asString == call.param("product_game_id") }
                ?: return@loggedIn invalid("product_game_id", "No such game.")
            val session = sign(member.username + wallet + game.get("product_game_id").asString).take(16)
            sessions[session] = "${game.get("name").asString} for ${member.username}"
            ok(mapOf("game_session" to "${baseUrl}pages/game?session=$session"))
        }
    }

    route("GET", "/pages/game") { call ->
        val game = sessions[call.param("session")] ?: return@route fail(404, "No such session.")
        Reply(200, """<html><body><h1>$game</h1>
            <button onclick="alert('Good luck!')">Alert</button>
            <button onclick="confirm('Leave the table?')">Confirm</button>
            <button onclick="gpBetJsInterface.backToApp()">Back to the app</button></body></html>""")
    }
}
