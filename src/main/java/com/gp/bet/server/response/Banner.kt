/*
 * Wraps the single "mobile" string of a banner's nested JSON object.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

data class Banner(@field:FieldName("mobile")
                  val mobile: String?) : Serializable
