package com.gp.bet.server.response

import java.io.Serializable

/**
 * The English part of a localised image; no field is read.
 */
class En : Serializable
