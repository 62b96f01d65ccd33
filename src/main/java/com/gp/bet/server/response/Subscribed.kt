package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One push tag; it is added only when subscribe is true, the key is non-empty and the value is present.
 */
data class Subscribed(
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("subscribe")
    val subscribe: Boolean?
) : Serializable
