/*
 * Holds a nullable id and name that Gson reads from the JSON keys "id" and "name".
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LeaderboardType(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
) : Serializable
{
    // Prints both properties, showing null for any that are missing.
    override fun toString(): String {
        return "LeaderboardType(id=$id, name=$name)"
    }
}
