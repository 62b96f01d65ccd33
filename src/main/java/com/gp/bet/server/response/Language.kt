/*
 * Pairs an id with a label, both nullable strings that Gson reads from the JSON keys "id" and
 * "label".
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Language(
    @SerializedName("id")
    val id: String?,
    @SerializedName("label")
    val label: String?
) : Serializable
{
    override fun toString(): String {
        return "Language(id=$id, label=$label)"
    }
}
