/*
 * Gson model pairing the RootResponse fields with a nullable deposit master data payload.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

data class JsonDepositMasterData(
    @JsonName("data") val data: DepositMasterDataCover?
): RootResponse(), Serializable
