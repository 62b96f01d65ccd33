package com.gp.bet.server.response

/**
 * A member's withdrawal bank has the same keys as a bank offered for withdrawal.
 */
typealias UserWithdrawBank = PreWithdrawBank
