package com.gp.bet.server.response

import java.io.Serializable

/**
 * An event campaign of the home data; no field is read.
 */
class EventCampaign : Serializable
