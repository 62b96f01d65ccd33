package com.gp.bet.stub

/** Forgotten passwords and registration with a LINE account. */
fun StubServer.authRoutes() {
    // The member made or found for each LINE user id.
    val lineMembers = HashMap<String, Long>()

    route("POST", "/api/forgot-password") { call ->
        val member = state.members.firstOrNull { it.username == call.param("username") }
            ?: return@route invalid("username", "No member has this username.")
        if (!member.email.equals(call.param("email"), ignoreCase = true)) {
            return@route invalid("email", "This email is not the one of this member.")
        }
        ok(null, "A link to reset your password has been sent to ${member.email}.")
    }

    // The LINE service is outside: the token that the request carries is taken as proof of the LINE account.
    route("POST", "/api/register/line") { call ->
        val token = call.param("line_access_token")
        val lineUserId = call.param("line_user_id")
        if (token.isNullOrEmpty() || lineUserId.isNullOrEmpty()) {
            return@route invalid("line_access_token", "The LINE login is missing or has expired.")
        }
        val currency = call.param("currency") ?: return@route invalid("currency", "Please choose your region.")
        val member = lineMembers[lineUserId]?.let { state.member(it) } ?: Member().also {
            it.userId = (state.members.maxOfOrNull { m -> m.userId } ?: 1000) + 1
            it.username = "line${lineUserId.takeLast(6).lowercase()}"
            it.currency = currency
            it.wallets["main_wallet"] = 0.0
            state.members += it
            lineMembers[lineUserId] = it.userId
        }
        call.param("mobile")?.takeIf { it.isNotEmpty() }?.let { member.mobile = it }
        ok(
            mapOf(
                "access_token" to state.login(member), "currency" to member.currency, "user_id" to member.userId,
                "username" to member.username, "random_code" to sign(member.username).take(8),
                "user_encrypted_id" to sign(member.userId.toString()), "signature" to sign(member.username + member.userId),
                "balance" to member.balance
            )
        )
    }
}
