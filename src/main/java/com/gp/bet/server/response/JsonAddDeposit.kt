/*
 * Gson model pairing the RootResponse fields with a nullable deposit payload under "data".
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

data class JsonAddDeposit(
    @JsonName("data") val data: AddDepositCover?
): RootResponse(), Serializable
