/*
 * Wraps a balance and a banks array that Gson parses into PreWithdrawBank objects.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class PreWithdrawCover(
    @b_2("balance")var balance: Double?,
    @b_2("banks")var banks: ArrayList<PreWithdrawBank>?
) : Serializable
