package com.gp.bet.server.response

import java.io.Serializable

/**
 * An OTP setting of the master data; no field is read.
 */
class VerifyOtp : Serializable
