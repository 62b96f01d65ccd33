package com.gp.bet.server.response

import java.io.Serializable

/**
 * The result of an OTP request; no field is read.
 */
class RequestOtpCover : Serializable
