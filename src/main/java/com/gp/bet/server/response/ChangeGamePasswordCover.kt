/*
 * Wraps the new_password value that Gson reads from a password-change response.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class ChangeGamePasswordCover(
    @b_2("new_password")
    var newPassword: String?
): Serializable
