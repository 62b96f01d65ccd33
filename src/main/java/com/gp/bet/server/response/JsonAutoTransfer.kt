package com.gp.bet.server.response

import json.JsonName
import java.io.Serializable

/**
 * Only the "data" payload is declared here, and it may be null.
 */
data class JsonAutoTransfer(
    @JsonName("data") var data: AutoTransferCover?
) : RootResponse(), Serializable
