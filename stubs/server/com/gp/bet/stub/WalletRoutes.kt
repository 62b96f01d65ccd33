package com.gp.bet.stub

import com.google.gson.JsonObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The member's wallets (Member.wallets): balances, transfers between them, the auto-transfer flag,
 * withdrawals to the member's banks, the deposit notices and the history of the moves, 10 a page
 * (filtered by type and by yyyy-MM-dd dates when given).
 * Products, promotions (per currency) and notices come from seed_wallet.json.
 */
fun StubServer.walletRoutes() {
    val seed = gson.fromJson(File("stubs/server/seed_wallet.json").readText(), JsonObject::class.java)
    val products = seed.getAsJsonArray("products").map { it.asJsonObject }
    val promos = seed.getAsJsonArray("promos").map { it.asJsonObject }
    val autoTransfer = HashMap<Long, Boolean>()
    val history = HashMap<Long, MutableList<Map<String, Any?>>>()

    fun name(wallet: String) =
        if (wallet == MAIN) "Main Wallet" else products.firstOrNull { it["wallet"].asString == wallet }?.get("name")?.asString ?: wallet

    /** The promotions of the request's currency (the member's when it names none). */
    fun offered(call: Call, member: Member) = promos.filter { it["currency"].asString == (call.param("currency") ?: member.currency) }

    fun amount(call: Call) = call.param("amount")?.toDoubleOrNull()?.takeIf { it > 0 }

    fun record(member: Member, row: Map<String, Any?>): Map<String, Any?> {
        val rows = history.getOrPut(member.userId) { ArrayList() }
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        val recorded = row + mapOf("id" to "${member.userId}-${rows.size + 1}", "user_id" to member.userId, "currency" to member.currency, "created_at" to now)
        rows.add(0, recorded)
        return recorded
    }

    route("GET", "/api/wallet/balance") { call ->
        loggedIn(call) { member ->
            ok(mapOf("wallet_balance" to member.wallets.map { (wallet, balance) -> mapOf("wallet" to wallet, "name" to name(wallet), "balance" to balance) }))
        }
    }

    route("GET", "/api/wallet/pre-transfer") { call ->
        loggedIn(call) { member ->
            ok(mapOf("products" to products.filter { it["wallet"].asString in member.wallets }, "promos" to offered(call, member)))
        }
    }

    route("POST", "/api/wallet/transfer") { call ->
        loggedIn(call) { member ->
            val from = call.param("from_wallet")
            val to = call.param("to_wallet")
            val amount = amount(call)
            val promoId = call.param("promotion_id")
            val promo = offered(call, member).firstOrNull { it["id"].asString == promoId }
            when {
                from == null || from !in member.wallets -> invalid("from_wallet", "Choose the wallet to transfer from.")
                to == null || to !in member.wallets -> invalid("to_wallet", "Choose the wallet to transfer to.")
                from == to -> invalid("to_wallet", "Choose two different wallets.")
                amount == null -> invalid("amount", "Enter an amount above zero.")
                amount > member.wallets.getValue(from) -> invalid("amount", "The amount is more than the wallet holds.")
                promoId != null && (promo == null || from != MAIN || promo.getAsJsonArray("wallets").none { it.asString == to }) ->
                    invalid("promotion_id", "This promotion is not offered for this transfer.")
                else -> {
                    member.wallets[from] = cents(member.wallets.getValue(from) - amount)
                    member.wallets[to] = cents(member.wallets.getValue(to) + amount)
                    record(
                        member, mapOf(
                            "transaction_type" to "transfer", "from_wallet" to from, "to_wallet" to to, "amount" to amount,
                            "promotion_id" to promo?.get("id")?.asInt, "promo_name" to promo?.get("promo_name")?.asString, "status" to "approved"
                        )
                    )
                    ok(listOf(from, to).map { mapOf("wallet" to it, "balance" to member.wallets[it]) }, "Transfer successful.")
                }
            }
        }
    }

    route("POST", "/api/wallet/auto-transfer") { call ->
        loggedIn(call) { member ->
            val on = call.param("auto_transfer")?.toBooleanStrictOrNull() ?: return@loggedIn invalid("general", "Say whether to transfer automatically.")
            autoTransfer[member.userId] = on
            // Turned on, the product wallets go back into the main wallet.
            if (on) member.wallets.keys.filter { it != MAIN }.forEach {
                member.wallets[MAIN] = cents(member.balance + member.wallets.getValue(it))
                member.wallets[it] = 0.0
            }
            ok(mapOf("auto_transfer" to autoTransfer[member.userId], "email" to member.email, "mobile" to member.mobile, "username" to member.username))
        }
    }

    route("GET", "/api/wallet/pre-withdraw") { call ->
        loggedIn(call) { member -> ok(mapOf("balance" to member.balance, "banks" to member.banks.map { it.json(member) })) }
    }

    route("POST", "/api/wallet/withdraw") { call ->
        loggedIn(call) { member ->
            val bank = member.banks.firstOrNull { it.id.toString() == call.param("bank_id") }
            val amount = amount(call)
            when {
                bank == null -> invalid("bank_detail", "Choose one of your bank accounts.")
                amount == null -> invalid("amount", "Enter an amount above zero.")
                amount > member.balance -> invalid("amount", "The amount is more than your balance.")
                else -> {
                    member.wallets[MAIN] = cents(member.balance - amount)
                    val row = record(
                        member, mapOf(
                            "transaction_type" to "withdraw", "withdraw_bank_id" to bank.id, "bank_name" to bank.bankName,
                            "bank_acc_no" to bank.bankAccNo, "amount" to amount, "status" to "pending"
                        )
                    )
                    ok(mapOf("id" to row["id"], "amount" to amount, "status" to "pending", "balance" to member.balance), "Your withdrawal was requested.")
                }
            }
        }
    }

    route("GET", "/api/wallet/deposit-master-data") { call ->
        loggedIn(call) { member ->
            ok(mapOf("important_notice" to seed.getAsJsonObject("important_notice")[call.param("currency") ?: member.currency]))
        }
    }

    route("GET", "/api/wallet/history") { call ->
        loggedIn(call) { member ->
            val (type, start, end) = listOf("type", "start_date", "end_date").map { call.param(it).orEmpty() }
            val rows = history[member.userId].orEmpty().filter { row ->
                val day = row["created_at"].toString().take(10)
                (type.isEmpty() || row["transaction_type"] == type) && day >= start && (end.isEmpty() || day <= end)
            }
            val perPage = call.param("per_page")?.toIntOrNull()?.takeIf { it > 0 } ?: 10
            val lastPage = maxOf(1, (rows.size + perPage - 1) / perPage)
            val page = (call.param("page")?.toIntOrNull() ?: 1).coerceIn(1, lastPage)
            val shown = rows.drop((page - 1) * perPage).take(perPage)
            val pages = mapOf("current_page" to page, "data" to shown, "last_page" to lastPage, "per_page" to perPage, "total" to rows.size)
            ok(mapOf("history" to pages, "history_type" to seed["history_type"]))
        }
    }
}

private const val MAIN = "main_wallet"

private fun cents(value: Double) = Math.round(value * 100) / 100.0
