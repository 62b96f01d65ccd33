/*
 * Gson model pairing the RootResponse fields with a nullable auto transfer payload under "data".
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

data class JsonAutoTransfer(
    @JsonName("data") var data: AutoTransferCover?
) : RootResponse(), Serializable
