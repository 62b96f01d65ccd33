package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The member's push tags, key to value.
 */
data class UpdateUserSubscribedCover(
    @SerializedName("tags")
    val tags: HashMap<String, String>?
) : Serializable
