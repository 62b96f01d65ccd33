/*
 * Holds lists of message strings, one list per input key, read from JSON by Gson through the
 * SerializedName keys. Every property starts as an empty list, and the class implements
 * Serializable so an instance can be written and read back through Java object serialization.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can use, and keys missing from the JSON keep their empty list. A key sent as JSON null sets its
 * property to null, so readers must null-check each list. JSON keys with no matching property are
 * ignored.
 */
data class GeneralError (
    @SerializedName("username")
    var username: ArrayList<String>? = ArrayList(),
    @SerializedName("password")
    var password: ArrayList<String>? = ArrayList(),
    @SerializedName("password_confirmation")
    var passwordConfirmation: ArrayList<String>? = ArrayList(),
    @SerializedName("name")
    var name: ArrayList<String>? = ArrayList(),
    @SerializedName("email")
    var email: ArrayList<String>? = ArrayList(),
    @SerializedName("mobile")
    var mobile: ArrayList<String>? = ArrayList(),
    @SerializedName("dob")
    var dob: ArrayList<String>? = ArrayList(),
    @SerializedName("ref_code")
    var refCode: ArrayList<String>? = ArrayList(),
    @SerializedName("current_password")
    var currentPassword: ArrayList<String>? = ArrayList(),
    @SerializedName("new_password")
    var newPassword: ArrayList<String>? = ArrayList(),
    @SerializedName("new_password_confirmation")
    var newPasswordConfirmation: ArrayList<String>? = ArrayList(),
    @SerializedName("general")
    var general: ArrayList<String>? = ArrayList(),
    @SerializedName("verification_code")
    var verificationCode: ArrayList<String>? = ArrayList(),
    @SerializedName("amount")
    var amount: ArrayList<String>? = ArrayList(),
    @SerializedName("bank_holder_name")
    var bankHolderName: ArrayList<String>? = ArrayList(),
    @SerializedName("bank_acc_no")
    var bankAccNo: ArrayList<String>? = ArrayList(),
    @SerializedName("receipt")
    var receipt: ArrayList<String>? = ArrayList(),
    @SerializedName("from_wallet")
    var fromWallet: ArrayList<String>? = ArrayList(),
    @SerializedName("to_wallet")
    var toWallet: ArrayList<String>? = ArrayList(),
    @SerializedName("promotion_id")
    var promotionId: ArrayList<String>? = ArrayList(),
    @SerializedName("promo_code")
    var promoCode: ArrayList<String>? = ArrayList(),
    @SerializedName("bank_detail")
    var bankDetail: ArrayList<String>? = ArrayList(),
    @SerializedName("verify_otp")
    var verifyOtp: ArrayList<String>? = ArrayList()
) : Serializable
