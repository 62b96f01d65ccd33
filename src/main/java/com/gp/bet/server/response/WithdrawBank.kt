package com.gp.bet.server.response

/**
 * A bank that a member may register has the keys of Bank.
 */
typealias WithdrawBank = Bank
