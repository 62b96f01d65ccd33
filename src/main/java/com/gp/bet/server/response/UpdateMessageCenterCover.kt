package com.gp.bet.server.response

import java.io.Serializable

/**
 * The result of a message update; no field is read.
 */
class UpdateMessageCenterCover : Serializable
