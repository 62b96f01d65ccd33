package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The member that a reply is about.
 */
data class User(
    @SerializedName("username")
    val username: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("dob")
    val dob: String?,
    @SerializedName("balance")
    val balance: Double?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("verification_reward")
    val verificationReward: Int?,
    @SerializedName("rank_name")
    val rankName: String?,
    @SerializedName("rank_img")
    val rankImg: String?,
    @SerializedName("register_at")
    val registerAt: String?,
    @SerializedName("first_deposit_at")
    val firstDepositAt: String?
) : Serializable
