/*
 * Gson model for the key reply, read as flat top-level fields with no RootResponse base.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

data class JsonGetKey(
    @JsonName("Key1") val key1: String?,
    @JsonName("Key2") val key2: String?,
    @JsonName("Key3") val key3: String?,
    @JsonName("Key4") val key4: String?,
    @JsonName("Key5") val key5: String?,
    @JsonName("is_allow_onesignal") val isAllowOneSignal : Boolean? = true
): Serializable
