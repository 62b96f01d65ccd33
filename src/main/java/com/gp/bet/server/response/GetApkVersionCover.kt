/*
 * Maps the server's app-version record: latest, force-update and force-uninstall versions plus the
 * APK download link, each a nullable string.
 */
package com.gp.bet.server.response

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Each b_2 is Gson's SerializedName, binding a property to its JSON key; a key absent from the
 * response leaves that property null.
 */
data class GetApkVersionCover(
    @b_2("id")
    val id: Int?,
    @b_2("platform")
    val platform: String?,
    @b_2("latest_ver")
    val latestVer: String?,
    @b_2("force_update_ver")
    val forceUpdateVer: String?,
    @b_2("force_uninstall_ver")
    val forceUninstallVer: String?,
    @b_2("latest_apk_link")
    val latestApkLink: String?,
    @b_2("created_at")
    val createdAt: String?,
    @b_2("updated_at")
    val updatedAt: String?,
    @b_2("filename")
    val filename: String?
):Serializable
