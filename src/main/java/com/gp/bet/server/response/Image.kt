/*
 * Binds the JSON keys en and id to two mutable, nullable nested objects.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Image(
    @SerializedName("en") var en: En?,
    @SerializedName("id") var id: Id?
) : Serializable
