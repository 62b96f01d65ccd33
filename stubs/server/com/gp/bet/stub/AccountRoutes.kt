package com.gp.bet.stub

import com.google.gson.JsonObject
import java.io.File
import java.time.LocalDate
import java.util.WeakHashMap
import kotlin.random.Random

/** What the account routes keep per server: the mobile codes sent (there is no SMS), the verified members and the verification emails sent. */
class AccountState {
    val mobileCodes = HashMap<Long, String>()
    val verifiedMobiles = HashSet<Long>()
    val emailsSent = ArrayList<String>()
}

private val accountStates = WeakHashMap<State, AccountState>()

val State.account: AccountState get() = accountStates.getOrPut(this) { AccountState() }

/** Profile, bank accounts, password, referral, mobile and email verification. */
fun StubServer.accountRoutes() {
    val banks = gson.fromJson(File("stubs/server/seed_account.json").readText(), JsonObject::class.java)
        .getAsJsonArray("banks").map { it.asJsonObject }
    val account = state.account

    fun banksFor(member: Member) = banks.filter { it["currency"].asString == member.currency }
    fun holderName(member: Member) = member.banks.firstOrNull()?.bankHolderName ?: member.username
    fun profile(member: Member) = mapOf(
        "user" to member.user(), "user_banks" to member.banks.map { it.json(member) },
        "verify_mobile" to (member.userId in account.verifiedMobiles)
    )

    route("GET", "/api/profile") { call -> loggedIn(call) { ok(profile(it)) } }
    route("GET", "/api/member-banks") { call -> loggedIn(call) { ok(profile(it)) } }

    route("POST", "/api/profile") { call ->
        loggedIn(call) { member ->
            val dob = call.param("dob").orEmpty()
            val date = runCatching { LocalDate.parse(dob) }.getOrNull()
            if (date == null || !date.isBefore(LocalDate.now())) return@loggedIn invalid("dob", "Please choose your date of birth.")
            member.dob = dob
            ok(member.user(), "Your profile has been updated.")
        }
    }

    route("GET", "/api/member-banks/create") { call ->
        loggedIn(call) { ok(mapOf("bank_holder_name" to holderName(it), "banks" to banksFor(it))) }
    }

    route("POST", "/api/member-banks") { call ->
        loggedIn(call) { member ->
            val bank = banksFor(member).firstOrNull { it["id"].asString == call.param("bank_id") }
                ?: return@loggedIn invalid("bank_detail", "Please choose a bank.")
            val number = call.param("bank_acc_no").orEmpty()
            if (!number.matches(Regex("\\d{6,20}"))) return@loggedIn invalid("bank_acc_no", "The account number must have 6 to 20 digits.")
            if (member.banks.any { it.bankAccNo == number }) return@loggedIn invalid("bank_acc_no", "This account has been added already.")
            val added = MemberBank().apply {
                id = (member.banks.maxOfOrNull { it.id } ?: 0) + 1
                bankName = bank["name"].asString
                bankAccNo = number
                bankHolderName = holderName(member)
            }
            member.banks += added
            ok(added.json(member), "The bank account has been added.")
        }
    }

    route("POST", "/api/change-password") { call ->
        loggedIn(call) { member ->
            val current = call.param("current_password").orEmpty()
            val new = call.param("new_password").orEmpty()
            when {
                current != member.password -> invalid("current_password", "The current password is incorrect.")
                new.length < 8 -> invalid("new_password", "The new password must have at least 8 characters.")
                new != call.param("new_password_confirmation") -> invalid("new_password_confirmation", "The passwords do not match.")
                call.param("signature") != sign(current + new) -> fail(403, "The request signature is invalid.")
                else -> {
                    member.password = new
                    ok(null, "Your password has been changed.")
                }
            }
        }
    }

    route("GET", "/api/referral") { call ->
        loggedIn(call) { ok(mapOf("referrer_link" to "${baseUrl}register?ref=${sign("ref" + it.userId).take(8)}", "user" to it.user())) }
    }

    val sendCode = { call: Call ->
        loggedIn(call) { member ->
            when {
                member.mobile.isNullOrEmpty() -> invalid("mobile", "There is no mobile number to verify.")
                member.userId in account.verifiedMobiles -> invalid("mobile", "Your mobile number is verified already.")
                else -> {
                    account.mobileCodes[member.userId] = "%06d".format(Random.nextInt(1_000_000))
                    ok(mapOf("user" to member.user(), "verify_code" to mapOf("mobile" to member.mobile)), "A code has been sent to ${member.mobile}.")
                }
            }
        }
    }
    route("GET", "/api/verify-mobile", sendCode)
    route("POST", "/api/verify-mobile/resend", sendCode)

    route("POST", "/api/verify-mobile") { call ->
        loggedIn(call) { member ->
            val code = account.mobileCodes[member.userId]
            if (code == null || code != call.param("verification_code")) return@loggedIn invalid("verification_code", "The code is incorrect.")
            account.mobileCodes.remove(member.userId)
            account.verifiedMobiles += member.userId
            ok(null, "Your mobile number is verified.")
        }
    }

    route("POST", "/api/verify-email") { call ->
        loggedIn(call) { member ->
            if (member.email.isNullOrEmpty() || call.param("email") != member.email) return@loggedIn invalid("email", "This is not the email address of your account.")
            account.emailsSent += member.email!!
            ok(null, "A verification link has been sent to ${member.email}.")
        }
    }
}
