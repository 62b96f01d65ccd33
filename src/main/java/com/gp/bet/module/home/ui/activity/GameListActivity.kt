/*
 * Shows a set of games as swipeable, tabbed pages, with one fragment for each game in the list
 * passed by intent. onCreate reads the extras, sets the toolbar title and optional icon, and picks
 * a fragment type for each game. It then connects the adapter, the tab mediator and the start page
 * to the ViewPager2. An EventBus handler locks swiping while a page loads more items and unlocks
 * it afterward. onDestroy unregisters the page callback that onCreate registered.
 */
package com.gp.bet.module.home.ui.activity

import handlers.ActivityActionListener
import home.AuthGameFragment
import home.GameFragment
import home.WalletGameFragment
import org.greenrobot.eventbus.Subscribe
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.gp.bet.R
import com.gp.bet.base.BaseActivity
import home.GamePagerAdapter

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gp.bet.server.response.GameTypeGame
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType

/**
 * 遊戲列表
 */
class GameListActivity : BaseActivity() {

    /**
     * Filled from intent extras: the games to page through, the id given to every fragment, the
     * toolbar title, the wallet-mode flag and an image URL for the toolbar icon.
     */
    private var gameTypeGames: ArrayList<GameTypeGame>? = null
    private var gameId: String? = null
    private var title: String? = ""
    private var walletMode = false
    private var secondaryString: String? = null

    /**
     * Registered in onCreate and unregistered in onDestroy; it overrides nothing, so it reacts to
     * no page change.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var startPosition = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_game_list
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        gameTypeGames = intent.getSerializableExtra("INTENT_LIST") as ArrayList<GameTypeGame>?
        val activeGame = intent.getSerializableExtra("INTENT_OBJECT") as GameTypeGame?
        title = intent.getStringExtra("INTENT_STRING")
        gameId = intent.getStringExtra("INTENT_ID")
        walletMode = intent.getBooleanExtra("INTENT_BOOLEAN", false)
        // Stays -1 when the intent carries no start index.
        startPosition = intent.getIntExtra("INTENT_INT", -1)
        secondaryString = intent.getStringExtra("INTENT_STRING2")

        findViewById<Toolbar>(R.id.toolbar).title = title

        // The icon appears only when an image URL was passed and gameId equals "live-dealer"
        // exactly, case included. A failed load shows ic_broken_image, and the transition is a 16
        // ms fade with cross-fading off.
        if (!secondaryString.isNullOrEmpty()) {
            if (gameId.equals("live-dealer", ignoreCase = false)) {
                findViewById<ImageView>(R.id.toolbar_icon).apply {
                    visibility = View.VISIBLE
                    Glide.with(this@GameListActivity)
                        .load(secondaryString)
                        .error(R.drawable.ic_broken_image)
                        .transition(GenericTransitionOptions<Drawable>().transition(DrawableCrossFadeFactory.Builder(16).setCrossFadeEnabled(false).build()))
                        .into(this)
                }
            }
        }

        val adapter = GamePagerAdapter(this)
        // Adds one page per game, in list order; a null list gives an adapter with no pages.
        // Wallet mode takes precedence, so in that mode requiredAuth is ignored. Every fragment
        // gets gameId and the game's wallet, and auth pages also get the icon.
        for (game in (gameTypeGames ?: arrayListOf())) {
            if (walletMode) {
                adapter.addFragment(
                    WalletGameFragment().apply {
                        arguments = Bundle().apply {
                            putString("INTENT_STRING", gameId)
                            putString("INTENT_STRING2", game?.wallet)
                        }
                    }
                )
            } else if (game?.requiredAuth == true) {
                adapter.addFragment(
                    AuthGameFragment().apply {
                        arguments = Bundle().apply {
                            putString("INTENT_STRING", gameId)
                            putString("INTENT_STRING2", game.wallet)
                            putString("INTENT_PRODUCT_TYPE_IMAGE", game.icon)
                        }
                    }
                )
                Log.wtf("jordan", "Auth Frag : ${game.wallet}")
            } else {
                adapter.addFragment(
                    GameFragment().apply {
                        arguments = Bundle().apply {
                            putString("INTENT_STRING", gameId)
                            putString("INTENT_STRING2", game?.wallet)
                        }
                    }
                )
                Log.wtf("jordan", "List Frag : ${game?.wallet}")
            }
        }
        findViewById<ViewPager2>(R.id.view_pager).adapter = adapter
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {}
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(pageChangeCallback!!)
        // The listener passed in supplies the tab setup, and attach must come after the adapter is
        // set on the pager.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tab_layout)!!,
            findViewById(R.id.view_pager),
            ActivityActionListener(6, this)
        ).attach()
        // Keeps one page on each side of the current one alive.
        findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 1
        // ViewPager2 clamps the index to the page range, so the default -1 opens the first page
        // and 5 with three games opens the third; false skips the scroll animation.
        findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(startPosition, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (pageChangeCallback != null)
            findViewById<ViewPager2>(R.id.view_pager)?.unregisterOnPageChangeCallback(pageChangeCallback!!)
    }

    @Subscribe
    fun onEvent(event: ActionEvent) {
        // LOAD_MORE disables swiping, which keeps the user on the page until LOAD_COMPLETE turns
        // it back on; every other action is ignored.
        when (event.action) {
            ActionType.LOAD_MORE -> findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
            ActionType.LOAD_COMPLETE -> findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = true
            else -> {}
        }
    }
}
