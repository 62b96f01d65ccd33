package com.gp.bet.server.response

/**
 * A member's bank account has the same keys as a bank offered for withdrawal.
 */
typealias UserBank = PreWithdrawBank
