/*
 * Gson-mapped wrapper for the wallet_balance array, which stays null when the key is absent.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable
import java.util.ArrayList

data class GetWalletBalanceCover(
	@b_2("wallet_balance")
	var walletBalance: ArrayList<WalletBalance>?
) : Serializable
