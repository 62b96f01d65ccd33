/*
 * Shows one product's screen. It reads a title, an id and a notification flag from the launching
 * Intent, and puts the title in both the action bar and tvTitle. It then asks the content view
 * model for the game type list of that id. The view model is bound to a ProductEventHandler before
 * that request, and the result goes to a ResultObserver with code 2 tied to this activity's
 * lifecycle.
 */
package com.gp.bet.module.home.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.gp.bet.base.BaseActivity
import handlers.ResultObserver
import com.gp.bet.R
import com.gp.bet.server.response.GameTypeListCover
import contentviewmodel.ContentViewModel
import kotlinx.android.synthetic.main.activity_home_product.*
import product.ProductEventHandler

class HomeProductActivity : BaseActivity() {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    var productTitle: String? = null
    var productId: String? = null
    var isFromNotification: Boolean = false

    var gameTypeList: GameTypeListCover? = null
    private val viewModel: ContentViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.activity_home_product

    override fun getTitleText(): String = ""

    override fun isBackEnabled(): Boolean = true

    fun loadProductDetail() {
        viewModel.getGameTypeList(productId).observe(this, ResultObserver(2, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel(viewModel, ProductEventHandler(this, 1))

        intent.apply {
            // Missing extras leave the title and id null and the flag false; a null productId is
            // still passed to getGameTypeList.
            productTitle = this.getStringExtra("INTENT_STRING")
            productId = this.getStringExtra("INTENT_ID")
            isFromNotification = this.getBooleanExtra("INTENT_BOOLEAN", false)
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = productTitle
        }

        tvTitle.text = productTitle

        loadProductDetail()
    }
}
