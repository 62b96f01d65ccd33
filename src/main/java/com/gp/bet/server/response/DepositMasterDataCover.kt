/*
 * Holds the deposit and withdrawal setup data read from a server response: notices, enable flags,
 * bank and gateway lists, amount options and a signature. Gson maps each field from the JSON key
 * in its aliased SerializedName annotation, and every field is nullable, so a key missing from the
 * JSON leaves that field null.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization of an instance also writes every non-null nested list element, so those
 * element types must be Serializable or writing throws NotSerializableException; fields declared
 * var can be reassigned after parsing, val ones cannot.
 */
data class DepositMasterDataCover(
    @b_2("ab_notice") val abNotice : ArrayList<String>?,
    @b_2("ab_payment_account") val abPaymentAccount : ArrayList<AbPaymentAccount>?,
    @b_2("autobank_enabled") var autobankEnabled : Boolean?,
    @b_2("bank_transfer_enable") var bankTransferEnable : Boolean?,
    @b_2("gcash_transfer_enable") var gcashTransferEnable : Boolean?,
    @b_2("paymaya_transfer_enable") var pamayaTransferEnable : Boolean?,
    @b_2("line_deposit_enable") var lineDepositEnable : Boolean?,
    @b_2("active_banks") var activeBanks: ActiveBank?,
    @b_2("active_banks_array") var activeBanksArray: ArrayList<ActiveBanksArray>?,
    @b_2("allow_add_bank") var allowAddBank: Boolean?,
    @b_2("banks") var banks: ArrayList<Bank>?,
    @b_2("gcash_banks") var gCashBanks: ArrayList<Bank>?,
    @b_2("paymaya_banks") var pamayaBanks: ArrayList<Bank>?,
    @b_2("deposit_amount_option") var depositAmountOption: ArrayList<Int>?,
    @b_2("payment_gateway_amount_option") var paymentGatewayAmountOption: ArrayList<Int>?,
    @b_2("paymentGatewayList") var paymentGatewayList: ArrayList<PaymentGateway>?,
    @b_2("products") var products: ArrayList<Product>?,
    @b_2("transfer_type") var transferType: ArrayList<TransferType>?,
    @b_2("withdraw_bank") var withdrawBank: ArrayList<WithdrawBank>?,
    @b_2("important_notice") var importantNotice : ArrayList<String>?,
    @b_2("show_crypto_flag") var showCryptoFlag: Boolean?,
    @b_2("crypto_manual_data") var cryptoManualData :  ArrayList<CryptoManualData>?,
    @b_2("user_withdraw_bank") val userWithdrawBank : ArrayList<UserWithdrawBank>?,
    @b_2("signature") val signature : String?
): Serializable
