/*
 * Groups the campaign settings of a Gson-parsed server response, one CampaignData per campaign.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Any campaign key missing from the JSON leaves its field null.
 */
data class Campaign(
        @b_2("journey")
        val journey: CampaignData?,
        @b_2("lucky_chest")
        val luckyChest: CampaignData?,
        @b_2("mooncake")
        val mooncake: CampaignData?,
        @b_2("fifa_scratch")
        val fifaScratch: CampaignData?
) : Serializable
