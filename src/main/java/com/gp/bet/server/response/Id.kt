package com.gp.bet.server.response

import java.io.Serializable

/**
 * The Indonesian part of a localised image; no field is read.
 */
class Id : Serializable
