/*
 * Wraps a single nullable key read from the JSON "key" field.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

data class PopOutOrder(
	@b_2(value = "key")
	val key: String?
) : Serializable
