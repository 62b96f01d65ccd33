/*
 * The JSON body of a withdrawal: the amount and the id of the bank.
 */
package request

import com.google.gson.annotations.SerializedName

class WithdrawRequest(
    @SerializedName("lang") val language: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("bank_id") val bankId: Int?,
    @SerializedName("amount") val amount: Double?
)
