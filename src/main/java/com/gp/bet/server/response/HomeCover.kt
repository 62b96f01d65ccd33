/*
 * Holds the JSON object that Gson parses into nested response models, each property bound to the
 * key named in its SerializedName annotation. Every property is nullable, so a key absent from the
 * payload is left null and callers must check before use.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Gson builds this class without calling its constructor, so nullability is not checked on parse;
 * Java serialization of an instance works only if every nested class is Serializable as well.
 */
data class HomeCover(
    @SerializedName("about_us_url")
    val aboutUsUrl: String?,
    @SerializedName("banners")
    val banners: ArrayList<Banners>?,
    @SerializedName("client_id")
    val clientId: String?,
    @SerializedName("cms")
    val cms: Cms?,
    @SerializedName("drawer_list")
    val drawerList: ArrayList<Drawer>?,
    @SerializedName("game_type_list")
    val gameTypeList: ArrayList<GameTypeList>?,
    @SerializedName("line")
    val line: Boolean?,
    @SerializedName("locale")
    val locale: String?,
    @SerializedName("term_url")
    val termUrl: String?,
    @SerializedName("user")
    val user: User?,
    @SerializedName("announcements")
    val announcements: ArrayList<Announcement>?,
    @SerializedName("get_msg_count")
    val getMsgCount: Int?,
    @SerializedName("vip_link")
    val vipLink: String?,
    @SerializedName("random_bonus_gifts")
    val randomBonusGifts: RandomBonusGifts?,
    @SerializedName("campaign")
    val campaign: Campaign?,
    @SerializedName("imported_member_gift_data")
    val importedMemberGiftData: ArrayList<ImportedMemberGiftData>?,
    @SerializedName("popOutOrder")
    val popOutOrder: ArrayList<PopOutOrder>?,
    @SerializedName("tnc")
    val tnc: String?,
    @SerializedName("subscribed")
    val subscribed: ArrayList<Subscribed>?,
    @SerializedName("event_campaign")
    val eventCampaign: ArrayList<EventCampaign>?,
    @SerializedName("promotion_transfer")
    val promotionTransfer: Boolean?,
) : Serializable
