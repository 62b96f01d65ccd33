/*
 * Models one entry of a history list as read from JSON by Gson, with b_2 being Gson's
 * SerializedName under an alias. Each property takes its value from the JSON key named in its
 * annotation, and the keys cover deposit, withdrawal, bet, transfer, promotion and gift records in
 * a single flat shape. Every property is nullable with no default, so a key that a given record
 * lacks is left null.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Being a data class, equals, hashCode and copy compare or copy all the constructor properties.
 * Timestamps and total_no_bet stay as raw Strings, so callers must parse them themselves. Money
 * fields are Double. Serializable works because every field is an Int, Double or String.
 */
data class HistoryData(
    @b_2("admin_id")
    var adminId: Int?,
    @b_2("admin_remark")
    var adminRemark: String?,
    @b_2("amount")
    var amount: Double?,
    @b_2("bank_id")
    var bankId: Int?,
    @b_2("created_at")
    var createdAt: String?,
    @b_2("currency")
    var currency: String?,
    @b_2("deposited_at")
    var depositedAt: String?,
    @b_2("id")
    var id: String?,
    @b_2("payment_id")
    var paymentId: String?,
    @b_2("processed_at")
    var processedAt: String?,
    @b_2("promo_content_name")
    var promoContentName: String?,
    @b_2("promo_name")
    var promoName: String?,
    @b_2("promotion_id")
    var promotionId: Int?,
    @b_2("receipt")
    var receipt: String?,
    @b_2("reference_no")
    var referenceNo: String?,
    @b_2("status")
    var status: String?,
    @b_2("ticket_processed")
    var ticketProcessed: Int?,
    @b_2("transfer_type")
    var transferType: String?,
    @b_2("updated_at")
    var updatedAt: String?,
    @b_2("user_id")
    var userId: Int?,
    @b_2("wallet")
    var wallet: String?,
    @b_2("withdraw_bank_id")
    var withdrawBankId: Int?,
    @b_2("bet_amount")
    var betAmount: Double?,
    @b_2("win_loss_amount")
    var winLossAmount: Double?,
    @b_2("provider")
    var provider: String?,
    @b_2("transaction_type")
    var transactionType: String?,
    @b_2("transaction_id")
    var transactionId: String?,
    @b_2("turnover_amount")
    var turnoverAmount: Double?,
    @b_2("bank_name")
    var bankName: String?,
    @b_2("bank_holder_name")
    var bankHolderName: String?,
    @b_2("bank_acc_no")
    var bankAccNo: String?,
    @b_2("total_no_bet")
    var totalNoBet: String?,
    @b_2("total_turnover")
    var totalTurnover: Double?,
    @b_2("total_bet")
    var totalBet: Double?,
    @b_2("total_payout")
    var totalPayout: Double?,
    @b_2("total_win_loss")
    var totalWinLoss: Double?,
    @b_2("target_type")
    var targetType: String?,
    @b_2("target_amount")
    var targetAmount: Double?,
    @b_2("winover_amount")
    var winOverAmount: Double?,
    @b_2("from_currency")
    var fromCurrency: String?,
    @b_2("from_wallet")
    var fromWallet: String?,
    @b_2("to_wallet")
    var toWallet: String?,
    @b_2("name")
    var name: String?,
    @b_2("gift_type")
    var giftType: String?,
    @b_2("status_code")
    var statusCode: String?,
    @b_2("campaign_type")
    var campaignType: String?,

    ) : Serializable
