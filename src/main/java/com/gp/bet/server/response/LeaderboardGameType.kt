/*
 * Gson fills id, img and name from JSON keys of the same names, and any absent key leaves its
 * property null.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LeaderboardGameType(
    @SerializedName("id")
    val id: String?,
    @SerializedName("img")
    val img: String?,
    @SerializedName("name")
    val name: String?
) : Serializable {
    /**
     * All three properties are printed, including null ones.
     */
    override fun toString(): String {
        return "LeaderboardGameType(id=$id, img=$img, name=$name)"
    }
}
