package com.gp.bet.stub


/** Start-up, home data, login and the campaign page. */
fun StubServer.mainRoutes() {
    route("GET", "/api/key") { Reply(200, state.keys) }

    route("GET", "/api/master-data") { call ->
        val uuid = call.param("uuid") ?: return@route invalid("uuid", "The device id is missing.")
        state.devices += uuid
        ok(mapOf("currency_list" to state.currencies, "verify_otp" to emptyList<Any>(), "signature" to sign(uuid)))
    }

    route("GET", "/api/home") { call ->
        val home = state.home.deepCopy()
        val member = call.member
        home.add("user", gson.toJsonTree(member?.user()))
        home.addProperty("get_msg_count", state.messages.count { it["username"].asString == member?.username && it["read"].asInt == 0 })
        // The campaign pages are served here too, so their paths become addresses of this server.
        home.getAsJsonObject("campaign")?.entrySet()?.forEach { (_, campaign) ->
            val url = campaign.asJsonObject.get("url")?.asString
            if (url != null && url.startsWith("/")) campaign.asJsonObject.addProperty("url", baseUrl.removeSuffix("/") + url)
        }
        home.addProperty("locale", call.param("lang"))
        ok(home)
    }

    route("POST", "/api/login") { call ->
        val member = state.members.firstOrNull { it.username == call.param("username") }
        if (member == null || member.password != call.param("password")) {
            return@route invalid("password", "The username or password is incorrect.")
        }
        ok(
            mapOf(
                "access_token" to state.login(member), "currency" to member.currency, "user_id" to member.userId,
                "username" to member.username, "random_code" to sign(member.username).take(8),
                "user_encrypted_id" to sign(member.userId.toString()), "signature" to sign(member.username + member.userId),
                "balance" to member.balance, "rankImg" to member.rankImg, "rankName" to member.rankName,
                "verificationReward" to member.verificationReward
            )
        )
    }

    route("GET", "/pages/campaign") { call ->
        val title = call.param("title") ?: "Campaign"
        Reply(
            200, """<html><body><h1>$title</h1>
            <button onclick="gpBetJsInterface.goToLogin()">Login</button>
            <button onclick="gpBetJsInterface.goToRegister()">Register</button>
            <button onclick="gpBetJsInterface.backToApp()">Back to the app</button>
            <a href="mailto:support@example.com">Mail us</a></body></html>"""
        )
    }
}
