/*
 * Carries the bank holder name and a nullable list of banks from one JSON response.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable
import java.util.ArrayList

data class GetPreBankListCover(
    @b_2("bank_holder_name")
    var bankHolderName: String?,
    @b_2("banks")
    var banks: ArrayList<Bank>?
):Serializable
