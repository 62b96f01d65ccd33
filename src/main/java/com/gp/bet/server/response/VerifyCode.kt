package com.gp.bet.server.response

import java.io.Serializable

/**
 * A mobile verification code as issued; no field is read.
 */
class VerifyCode : Serializable
