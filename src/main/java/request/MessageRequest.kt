package request

import com.google.gson.annotations.SerializedName

/** A change to the member's messages: msgId is a JSON array of ids, hash signs status + username. */
class MessageRequest(
    @SerializedName("lang") val lang: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("status") val status: String,
    @SerializedName("msg_id") val msgId: String,
    @SerializedName("hash") val hash: String
)
