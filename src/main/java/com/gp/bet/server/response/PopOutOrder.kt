package com.gp.bet.server.response

import R4.b_2

import java.io.Serializable

/**
 * The single key may be null; equality compares only this field.
 */
data class PopOutOrder(
	@b_2(value = "key")
	val key: String?
) : Serializable
