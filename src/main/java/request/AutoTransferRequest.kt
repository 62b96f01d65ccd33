/*
 * The JSON body that turns automatic transfer on or off, serialised by Gson.
 */
package request

import com.google.gson.annotations.SerializedName

class AutoTransferRequest(
    @SerializedName("lang") val language: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("auto_transfer") val autoTransfer: Boolean
)
