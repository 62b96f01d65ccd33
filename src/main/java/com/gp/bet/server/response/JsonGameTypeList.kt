/*
 * Gson model pairing the RootResponse fields with a nullable game type list payload.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

data class JsonGameTypeList(
    @JsonName("data") var data: GameTypeListCover?
): RootResponse(), Serializable
