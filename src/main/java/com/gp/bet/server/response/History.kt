/*
 * Gson-mapped page of a paginated history response. The data field holds this page's HistoryData
 * entries, while the other fields give the page number, last page, page size, item range, total
 * and neighbouring page URLs. Every field is nullable, because Gson leaves missing keys null.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable
import java.util.ArrayList

data class History(
	@b_2("current_page")
	var currentPage: Int?,

	@b_2("data")
	var data: ArrayList<HistoryData>?,

	@b_2("first_page_url")
	var firstPageUrl: String?,

	@b_2("from")
	var from: Int?,

	@b_2("last_page")
	var lastPage: Int?,

	@b_2("last_page_url")
	var lastPageUrl: String?,

	@b_2("next_page_url")
	var nextPageUrl: String?,

	@b_2("path")
	var path: String?,

	@b_2("per_page")
	var perPage: Int?,

	@b_2("prev_page_url")
	var prevPageUrl: String?,

	@b_2("to")
	var to: Int?,

	@b_2("total")
	var total: Int?
) : Serializable {
    /**
     * Builds the same Name(field=value, ...) layout by hand. A null field prints as "null", and
     * data prints through ArrayList's toString, which in turn calls each HistoryData element's
     * toString.
     */
    override fun toString(): String {
        val builder = StringBuilder()
            .append("History(currentPage=").append(currentPage)
            .append(", data=").append(data)
            .append(", firstPageUrl=").append(firstPageUrl)
            .append(", from=").append(from)
            .append(", lastPage=").append(lastPage)
            .append(", lastPageUrl=").append(lastPageUrl)
            .append(", nextPageUrl=").append(nextPageUrl)
            .append(", path=").append(path)
            .append(", perPage=").append(perPage)
            .append(", prevPageUrl=").append(prevPageUrl)
            .append(", to=").append(to)
            .append(", total=").append(total)
            .append(")")
        return builder.toString()
    }

}
