/*
 * Gson-mapped id and name pair for a history type, with both values nullable.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

data class HistoryType(
	@b_2("id")
	var id: String?,

	@b_2("name")
	var name: String?
) : Serializable {
    /**
     * Builds the data-class-style text by hand, so a missing name prints as, for example,
     * HistoryType(id=1, name=null).
     */
    override fun toString(): String {
        val builder = StringBuilder()
            .append("HistoryType(id=").append(id)
            .append(", name=").append(name)
            .append(")")
        return builder.toString()
    }
}
