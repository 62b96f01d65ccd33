package request

import com.google.gson.annotations.SerializedName

/** A bank account to add: the chosen bank and the account number. */
class AddBankRequest(
    @SerializedName("lang") val language: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("bank_id") val bankId: String?,
    @SerializedName("bank_acc_no") val bankAccNo: String
)
