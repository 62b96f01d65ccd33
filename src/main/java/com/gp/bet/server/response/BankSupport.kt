/*
 * A key and value pair decoded from JSON by Gson, each null when absent.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

data class BankSupport(
    @field:FieldName("key")
    val key: String?,
    @field:FieldName("value")
    val value: String?
) : Serializable
