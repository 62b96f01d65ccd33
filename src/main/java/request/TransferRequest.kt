/*
 * The JSON body that moves an amount from one wallet to another, with an optional promotion id and
 * promo code. Gson leaves null fields out by default.
 */
package request

import com.google.gson.annotations.SerializedName

class TransferRequest(
    @SerializedName("lang") val language: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("from_wallet") val fromWallet: String?,
    @SerializedName("to_wallet") val toWallet: String?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("promotion_id") val promotionId: String?,
    @SerializedName("promo_code") val promoCode: String?
)
