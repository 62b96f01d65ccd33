/*
 * Drives a transfer screen: on creation it reads the source wallet type from the launching intent,
 * binds the shared wallet view model and starts the transfer data load. The confirm menu action
 * requests the same data with its flag set to true. Pre-transfer data, the chosen wallet and the
 * chosen promotion live in public fields that the binder and observer classes can read and write.
 * updatePromoSection rebuilds the promotion dropdown from preTransferCover, walletType and
 * selectedWallet, so those fields must be set before it runs. showPromoInfo then wires the info
 * link for one entry of the filtered list.
 */
package com.gp.bet.module.wallet.ui.activity

import handlers.DelayedAction

import dialog.PromoInfoDialogFragment

import wallet.MAIN_WALLET
import wallet.PromoSelectedListener
import wallet.TransferDataObserver
import wallet.TransferConfirmObserver
import wallet.TransferViewModelBinder

import viewmodel.WalletViewModel

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.gp.bet.R
import com.gp.bet.server.response.PreTransferCover
import com.gp.bet.server.response.Promos

import util.onClick

import com.gp.bet.base.BaseActivity

import kotlinx.android.synthetic.main.activity_transfer.*

class TransferActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_transfer

    override fun isBackEnabled(): Boolean = true

    override fun getTitleText(): String = getString(R.string.transfer)

    fun loadTransferData() {
        // The loading overlay is shown before the request; nothing in this class hides it again.
        layout_loading_state.visibility = View.VISIBLE
        // false marks this initial load, while onOptionsItemSelected passes true for the confirm
        // request.
        viewModel.fetchTransferData(false).observe(this, TransferDataObserver(this, 0))
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        // Promotions are only offered when transferring out of the main wallet into a wallet they apply to.
        fun TransferActivity.updatePromoSection() {
            // A null cover, a null or empty promos list, or a walletType that is null or differs
            // from MAIN_WALLET all take this branch, which also clears selectedPromoId and the
            // promo text.
            if (preTransferCover?.promos.isNullOrEmpty() || walletType != MAIN_WALLET) {
                promoDropDownView.setDropDownText(getString(R.string.promotion_no_eligible_promo_text))
                promoDropDownView.setDropDownHint(getString(R.string.promotion_no_eligible_promo_text))
                promoDropDownView.setDropDownEnable(false)
                promoEditText.visibility = View.GONE
                selectedPromoId = null
                promoEditText.setEditTextText(null)
            } else {
                // The list is cleared first so promotions from an earlier call do not remain. A
                // promo is kept when any of its wallets equals selectedWallet.
                inRangePromoList.clear()
                (preTransferCover?.promos ?: mutableListOf()).forEach { promos ->
                    val wallets = promos?.wallets ?: mutableListOf()
                    wallets.forEach {
                        if (it == selectedWallet) {
                            inRangePromoList.add(promos)
                        }
                    }
                }
                promoDropDownView.setDropDownText(null)
                if (inRangePromoList.isNotEmpty()) {
                    // The first matching promo is preselected to agree with the dropdown text and
                    // the DEFAULT_INDEX info link; for example, with matches [A, B] the id of A is
                    // stored and A's name is shown.
                    selectedPromoId = inRangePromoList.firstOrNull()?.id.toString()
                    promoDropDownView.setDropDownText(
                            inRangePromoList.firstOrNull()?.promoName
                    )
                    promoDropDownView.setDropDownEnable(true)
                    // Names are collected in list order, so dropdown positions line up with
                    // inRangePromoList indices, which showPromoInfo relies on.
                    val displayPromoName = mutableListOf<String?>()
                    inRangePromoList.forEach { promotion -> displayPromoName.add(promotion?.promoName) }
                    promoDropDownView.setItems(
                            displayPromoName,
                            PromoSelectedListener(
                                    this,
                                    1
                            )
                    )
                    showPromoInfo(DEFAULT_INDEX)
                    promoEditText.visibility = View.VISIBLE
                } else {
                    // Promotions exist but none targets selectedWallet, so the section is disabled
                    // the same way as when there are no promotions.
                    promoDropDownView.setDropDownText(getString(R.string.promotion_no_eligible_promo_text))
                    promoDropDownView.setDropDownHint(getString(R.string.promotion_no_eligible_promo_text))
                    promoDropDownView.setDropDownEnable(false)
                    promoEditText.visibility = View.GONE
                    selectedPromoId = null
                    promoEditText.setEditTextText(null)
                }
            }
        }
    }

    var preTransferCover: PreTransferCover? = null
    var walletType: String? = null
    var selectedWallet: String? = null
    var selectedPromoId: String? = null
    private var confirmMenuItem: MenuItem? = null

    val viewModel: WalletViewModel by viewModels()
    // Holds the promotions filtered for the current selectedWallet; its indices match the dropdown
    // item positions.
    val inRangePromoList: MutableList<Promos?> = mutableListOf()

    fun showPromoInfo(position: Int) {
        // position must be a valid index into inRangePromoList. A promo with null or empty content
        // hides the info link instead.
        if (inRangePromoList[position]?.content.isNullOrEmpty()) {
            moreInfoTextView.visibility = View.GONE
            return
        }
        moreInfoTextView.visibility = View.VISIBLE
        // The click handler reads inRangePromoList at click time, so if the list is rebuilt
        // afterwards it shows whichever promo is then at that index.
        moreInfoTextView.onClick {
            val imageUrl = inRangePromoList[position]?.image?.imageUrl
            val name = inRangePromoList[position]?.name
            val content = inRangePromoList[position]?.content
            val dialog = PromoInfoDialogFragment()
            val bundle = Bundle()
            bundle.putString("INTENT_URL", imageUrl)
            bundle.putString("INTENT_STRING", name)
            bundle.putString("INTENT_STRING2", content)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, PromoInfoDialogFragment::class.java.simpleName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // walletType is null if the INTENT_STRING extra is absent, and a null walletType disables
        // promotions.
        walletType = intent.getStringExtra("INTENT_STRING")
        bindViewModel(
                viewModel,
                TransferViewModelBinder(this)
        )
        loadTransferData()
        viewModel.repository.balance.observe(this, DelayedAction(12, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_transfer, menu)
        confirmMenuItem = menu.findItem(R.id.action_confirm)
        val confirmTextView = confirmMenuItem?.title.toString()
        val checkTitle = SpannableString(confirmTextView)
        confirmMenuItem?.isVisible = true
        // Colours the whole title white by spanning 0 to its length.
        checkTitle.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(
                                this,
                                R.color.white
                        )
                ),
                0, checkTitle.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        confirmMenuItem?.title = checkTitle
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_confirm) {
            viewModel.fetchTransferData(true).observe(this, TransferConfirmObserver(this, 0))
        }
        // Every item, including confirm, still falls through to the base handler.
        return super.onOptionsItemSelected(item)
    }

}
