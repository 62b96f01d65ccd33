/*
 * Gson-mapped user data holding the auto-transfer flag and contact details; every field is a
 * nullable var.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class AutoTransferCover(
    @b_2("auto_transfer") var autoTransfer: Boolean?,
    @b_2("email") var email: String?,
    @b_2("mobile") var mobile: String?,
    @b_2("username") var username: String?
) : Serializable
