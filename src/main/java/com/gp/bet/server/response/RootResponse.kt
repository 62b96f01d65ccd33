package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The status part that every reply carries beside its data: the server's message and, for a
 * rejected request, the messages per form field.
 */
open class RootResponse(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("errors")
    var errors: GeneralError? = null
) : Serializable
