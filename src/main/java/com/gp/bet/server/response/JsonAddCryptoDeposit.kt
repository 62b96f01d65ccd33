/*
 * Gson model pairing the RootResponse fields with a nullable crypto deposit payload under "data".
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

data class JsonAddCryptoDeposit(
    @JsonName("data") var data: AddCryptoDepositCover?
) : RootResponse(), Serializable
