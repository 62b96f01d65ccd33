/*
 * One observer class serves several screens: the id picks the case, target is cast to that case's
 * screen, and value is cast to the result type that case expects. A target that does not match its
 * id throws ClassCastException on the first change, and an unknown id does nothing. Cases 2 and 4
 * rewrite their views on every change, so a repeated result replaces what is shown rather than
 * adding to it.
 */
package handlers

import wallet.showBalances
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.gp.bet.R
import com.gp.bet.module.account.ui.activity.AddBankActivity
import com.gp.bet.module.account.ui.activity.ChangePasswordActivity
import com.gp.bet.module.account.ui.dialog.AddBankDialog
import com.gp.bet.module.home.ui.activity.GameListActivity
import com.gp.bet.module.home.ui.activity.HomeProductActivity
import com.gp.bet.module.main.ui.activity.ContactUsActivity
import com.gp.bet.module.wallet.ui.activity.WalletActivity
import com.gp.bet.server.response.GameTypeListCover
import com.gp.bet.server.response.GetWalletBalanceCover
import com.gp.bet.server.response.HomeCover
import com.gp.bet.server.response.JsonGetPreBankList
import com.gp.bet.server.response.RootResponse
import util.onClick

/**
 * Observer cases of the screens' results, chosen by id: 2 the product page's game type list, 4 the
 * contact channels of the home data (a channel that is null is hidden), 12 the wallet screen's
 * balances, 25 the add-bank information opens the add-bank form, 26 a changed password closes its
 * screen.
 */
class ResultObserver(private val id: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            2 -> (target as HomeProductActivity).apply {
                // The cover is kept on the screen as well as shown, and a null value is stored as
                // null.
                gameTypeList = value as GameTypeListCover?
                Glide.with(this).load(gameTypeList?.banner).into(findViewById<ImageView>(R.id.ivBanner))
                // A null cover or a null game list gives an empty list, so the rows are only
                // cleared.
                val games = gameTypeList?.gameTypeGameList ?: arrayListOf()
                val list = findViewById<LinearLayout>(R.id.game_list)
                // Clearing first keeps a repeated result from doubling the rows.
                list.removeAllViews()
                // position indexes games, the same list sent as INTENT_LIST, so INTENT_INT points
                // into that list.
                games.forEachIndexed { position, game ->
                    val row = layoutInflater.inflate(R.layout.item_game, list, false) as TextView
                    row.text = game.name
                    // The game list opens on this game's tab.
                    row.onClick {
                        // The lambda captures this row's game and position, but productTitle and
                        // productId are read from the screen at tap time.
                        startActivity(
                            Intent(this, GameListActivity::class.java)
                                .putExtra("INTENT_LIST", games)
                                .putExtra("INTENT_OBJECT", game)
                                .putExtra("INTENT_STRING", productTitle)
                                .putExtra("INTENT_ID", productId)
                                .putExtra("INTENT_INT", position)
                                .putExtra("INTENT_STRING2", game.icon)
                        )
                    }
                    list.addView(row)
                }
            }
            4 -> (target as ContactUsActivity).apply {
                // The cover is stored on the screen before the fields are filled.
                homeCover = value as HomeCover?
                val contact = homeCover?.cms?.contactUs
                // Each triple holds a view id, a format string that takes the channel, and the
                // channel value. For example, with the mobile null and the email set, tvMobile is
                // hidden and tvEmail shows the formatted email.
                listOf(
                    Triple(R.id.tvEmail, R.string.contact_email, contact?.email),
                    Triple(R.id.tvMobile, R.string.contact_mobile, contact?.mobile),
                    Triple(R.id.tvWechat, R.string.contact_wechat, contact?.wechat),
                    Triple(R.id.tvWhatsapp, R.string.contact_whatsapp, contact?.whatsapp),
                    Triple(R.id.tvTelegram, R.string.contact_telegram, contact?.telegram)
                ).forEach { (view, label, channel) ->
                    findViewById<TextView>(view).apply {
                        text = channel?.let { getString(label, it) }
                        // A null cover, cms or contactUs makes every channel null, which hides all
                        // five views.
                        visibility = if (channel == null) View.GONE else View.VISIBLE
                    }
                }
            }
            // A value of another type throws at the cast, but null passes through to showBalances.
            12 -> (target as WalletActivity).showBalances(value as GetWalletBalanceCover?)
            // A value of another type, or one with null data, opens nothing, and the target is
            // cast only when data is present.
            25 -> (value as? JsonGetPreBankList)?.data?.let { AddBankDialog(target as AddBankActivity, it).show() }
            26 -> (target as ChangePasswordActivity).run {
                // The server's message wins, and the local string is used when the reply or its
                // message is null.
                showMessage((value as? RootResponse)?.message ?: getString(R.string.password_changed))
                // The screen closes right after the message is requested.
                finish()
            }
        }
    }
}
