package com.gp.bet.stub

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.UUID

/** The stand-in server's data, read from seed.json and changed by the requests. */
class State {
    var keys: JsonObject = JsonObject()
    var currencies: List<JsonElement> = emptyList()
    var home: JsonObject = JsonObject()
    var members: MutableList<Member> = ArrayList()
    val sessions: MutableMap<String?, Long> = HashMap()
    val devices: MutableSet<String> = HashSet()
    /** The members' messages, read from seed_content.json. */
    val messages: MutableList<JsonObject> = ArrayList()

    fun member(userId: Long): Member? = members.firstOrNull { it.userId == userId }

    fun login(member: Member): String = "token-${UUID.randomUUID()}".also { sessions[it] = member.userId }
}

class Member {
    var userId: Long = 0
    var username: String = ""
    var password: String = ""
    var email: String? = null
    var mobile: String? = null
    var dob: String? = null
    var currency: String = ""
    var rankName: String? = null
    var rankImg: String? = null
    var verificationReward: Int = 0
    var registerAt: String? = null
    var firstDepositAt: String? = null
    var wallets: MutableMap<String, Double> = LinkedHashMap()
    var banks: MutableList<MemberBank> = ArrayList()

    val balance: Double get() = wallets["main_wallet"] ?: 0.0

    fun user(): Map<String, Any?> = mapOf(
        "username" to username, "email" to email, "mobile" to mobile, "dob" to dob, "balance" to balance,
        "currency" to currency, "verification_reward" to verificationReward, "rank_name" to rankName,
        "rank_img" to rankImg, "register_at" to registerAt, "first_deposit_at" to firstDepositAt
    )
}

/** A bank account of a member, in the keys of the app's bank models. */
class MemberBank {
    var id: Int = 0
    var bankName: String = ""
    var bankAccNo: String = ""
    var bankHolderName: String = ""
    var status: String = "active"

    fun json(member: Member): Map<String, Any?> = mapOf(
        "id" to id, "bank_name" to bankName, "bank_acc_no" to bankAccNo, "bank_holder_name" to bankHolderName,
        "status" to status, "currency" to member.currency, "user_id" to member.userId
    )
}

/** The app's request signature: the lowercase hex SHA-256 digest of the text. */
fun sign(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
