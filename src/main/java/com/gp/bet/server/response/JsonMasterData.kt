/*
 * Gson maps JSON "data" into a read-only nullable MasterDataCover, extending RootResponse.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JsonMasterData(
    @SerializedName("data")
    val data: MasterDataCover?
) : RootResponse(), Serializable
