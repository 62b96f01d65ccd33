/*
 * Runs the main screen: a toolbar with a custom view, a bottom navigation bar that swaps
 * fragments, a navigation drawer whose header shows the user, balance, campaign banners and
 * category entries, and a draggable floating wallet button. onCreate reads the login state and
 * currency from CurrencyHelper and logs a one-time first-open event. It then builds the bottom
 * menu, toolbar and drawer, calls updateHeader and observes viewModel.load through
 * MainEventHandler. updateHeader fills the drawer from the homeCover field, falling back to the
 * login cover, and runs again whenever a REFRESH_HEADER event arrives. The EventBus handler
 * onEvent switches tabs through showFragment, toggles the floating button and rewrites the balance
 * text, and every method finds its views through the shared findCachedViewById cache.
 */
package com.gp.bet.module.main.ui.activity

import account.AccountFragment
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import auth.LoginFragment
import auth.RegisterFragment
import com.gp.bet.base.BaseActivity
import base.BaseComponent
import base.BaseFragment
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.gp.bet.R
import com.gp.bet.base.BaseApplication
import com.gp.bet.base.BaseWebViewActivity
import com.gp.bet.server.response.CampaignData
import com.gp.bet.server.response.Drawer
import com.gp.bet.server.response.HomeCover
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import drawer.DrawerItem
import util.CurrencyHelper
import helper.DensityUtil
import util.NetworkUtil
import util.onClick as viewDebouncer
import home.HomeFragment
import handlers.ActivityActionListener
import livechat.LiveChatFragment
import mainpage.MainClickAction
import mainpage.MainDrawerToggle
import mainpage.MainEventHandler
import mainpage.MainPostAction
import org.greenrobot.eventbus.Subscribe
import preference.PreferenceHelper as AppPreference
import preference.PreferenceHelper as SharedPrefHelper
import promotion.HeaderClickAction
import promotion.PromotionFragment
import promotion.ToolbarClickAction
import tab.MainTab
import touch.DraggableTouchListener
import com.gp.bet.device.DeviceHelper
import tracking.EventLogListener
import com.gp.bet.module.main.viewmodel.MainViewModel
import wallet.WalletDialogFragment
import java.util.Locale

class MainActivity : BaseActivity() {
    /**
     * Set in onCreate before the first updateHeader call; all header lookups go through it with
     * safe calls, so nothing in the header is touched while it is null.
     */
    private var headerView: View? = null
    /**
     * Created in onCreate once the drawer layout is found; onPostCreate, onConfigurationChanged
     * and onOptionsItemSelected skip their toggle work while it is null.
     */
    private var drawerToggle: MainDrawerToggle? = null
    /**
     * Written only by showFragment from the fragment's class; a fragment of any other class leaves
     * the previous tab in place.
     */
    private var currentTab: MainTab? = null
    /**
     * Filled once from homeCover.drawerList in the same order as the category submenu, whose item
     * ids are the list indexes, so submenu item id i matches drawerItems[i].
     */
    var drawerItems: ArrayList<DrawerItem> = ArrayList()
    /**
     * Guards the category submenu so that repeated updateHeader calls do not append it again.
     */
    private var categoryMenuAdded = false
    private var cachedToken: String? = null
    private var cachedCurrency: String? = null
    private var cachedLanguage: String? = null
    private var pendingRefresh = false
    private var lastFragment: BaseComponent? = null
    /**
     * Fixed in onCreate from whether the access token is non-empty; it picks the bottom menu, the
     * toolbar wallet visibility, the QR code margin, the logged-in header section and the floating
     * button handling.
     */
    private var isLoggedIn = false
    /**
     * Flag image URL of the current currency, read after CurrencyHelper.initialize; null or empty
     * selects the placeholder flag.
     */
    private var currencyFlagUrl:String? = null
    /**
     * Starts as CurrencyHelper.homeCover and is replaced by REFRESH_HEADER events; it may be null,
     * and updateHeader handles that.
     */
    private var homeCover : HomeCover? = null

    /**
     * Keyed by view resource id and kept for the activity's lifetime, so repeated lookups of the
     * same id skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedViewById(id: Int): T? {
        // getOrPut runs findViewById only for an id not yet cached; if that returns null, the
        // non-local return exits with null before anything is stored, so a later call tries again.
        // The cast is as? T, so asking for the wrong view type yields null instead of throwing,
        // although the view stays cached.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null } as? T
    }

    override fun isBackEnabled(): Boolean = false

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun getTitleText(): String = ""

    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViewModel(viewModel, null)

        val token = CurrencyHelper.getAccessToken()
        // The token is read before CurrencyHelper.initialize runs, while the currency, flag and
        // currency code below are all read after it.
        isLoggedIn = !token.isNullOrEmpty()
        CurrencyHelper.initialize()
        currencyFlagUrl =  CurrencyHelper.getCurrency()?.flag

        val currencyUse = CurrencyHelper.getCurrency()?.currency

        val isFirstTimeOpened = AppPreference.getPreferences().getBoolean("FIRST_TIME_OPEN_APP", false)

        if(!isFirstTimeOpened){
              val props = HashMap<String, Any>()
              // Kotlin's toString on a null value gives the text "null", so a missing currency or
              // signature is still sent as a string; the two dates are added only when present.
              props["77w_currency"] = CurrencyHelper.getCurrency()?.currency.toString()
            if(CurrencyHelper.homeCover?.user?.registerAt != null)
                props["77w_register_date"] = NetworkUtil.formatDate(
                    CurrencyHelper.homeCover?.user?.registerAt,
                    "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
                )
            if(CurrencyHelper.homeCover?.user?.firstDepositAt != null)
                props["77w_first_deposit_date"] = NetworkUtil.formatDate(
                    CurrencyHelper.homeCover?.user?.firstDepositAt,
                    "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
                )
            props["77w_device_id"] = DeviceHelper.getInstance(this).deviceUuid.toString()
            props["signature"] = CurrencyHelper.masterData?.signature.toString()

            // The event is handed to AppsFlyer with EventLogListener as the callback, and the
            // preference is set right after the call, whatever the outcome reported to the
            // listener.
            AppsFlyerLib.getInstance().logEvent(BaseApplication.instance, "77w_first_time_open_app", props, EventLogListener())
            AppPreference.getPreferences().edit().putBoolean("FIRST_TIME_OPEN_APP", true).apply()
        }

        // Clearing first ensures that only one of the two menus fills the bar, even if the layout
        // already declares items.
        findCachedViewById<BottomNavigationView>(R.id.bottom_navigation)!!.menu.clear()
        if (isLoggedIn) {
            findCachedViewById<BottomNavigationView>(R.id.bottom_navigation)!!.inflateMenu(R.menu.bottom_nav_menu_after_login)
            val item = findCachedViewById<BottomNavigationView>(R.id.bottom_navigation)!!.menu.findItem(R.id.nav_giftCode)
            item?.apply {
                // The gift code item is hidden only for THB; any other currency, including a null
                // one, shows it.
                isVisible = CurrencyHelper.getCurrency()?.currency != "THB"
            }
        } else findCachedViewById<BottomNavigationView>(R.id.bottom_navigation)!!.inflateMenu(R.menu.bottom_nav_menu)

        showFragment(HomeFragment().apply { arguments = Bundle() })
        // The selection is made before the listener is attached below, so picking the home item
        // here does not call MainEventHandler on top of the showFragment call above.
        findCachedViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_home
        findCachedViewById<BottomNavigationView>(R.id.bottom_navigation)!!.setOnNavigationItemSelectedListener(MainEventHandler(this))

        val toolbar = findCachedViewById<Toolbar>(R.id.toolbar)
        // The action bar exists only after this call, so the supportActionBar calls that follow
        // depend on it.
        delegate.setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        findCachedViewById<Toolbar>(R.id.toolbar)!!.setContentInsetsAbsolute(0, 0)

        homeCover = CurrencyHelper.homeCover

        drawerItems = ArrayList()
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Inflated with no parent, so the root's own layout parameters are dropped; params2 below
        // supplies match_parent and centre gravity when it is attached.
        val customView = layoutInflater.inflate(R.layout.view_toolbar_main, null)

        val headerLayout = customView.findViewById<LinearLayout>(R.id.main_toolbar_headerLayout)
        val currencyFlagBg = customView.findViewById<FrameLayout>(R.id.main_toolbar_flag_bg)
        val flagIv = customView.findViewById<ImageView>(R.id.main_toolbar_flagView)
        val currencyLayout = customView.findViewById<FrameLayout>(R.id.main_account_wallet_layout)
        val accountQRCode = customView.findViewById<ImageView>(R.id.main_iv_accountQRcode)
        // A zero width with weight 1 makes the QR code fill the remaining row; when logged in, a
        // 56dp right margin leaves room for the wallet layout, which is shown only then.
        val paddingInPixels = DensityUtil.dpToPx(this@MainActivity, 56f)
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        params.weight = 1f
        if(isLoggedIn) {
            currencyLayout.visibility = View.VISIBLE
            params.setMargins(0, 0, paddingInPixels, 0)
        } else {
            currencyLayout.visibility = View.GONE
            params.setMargins(0, 0, 0, 0)
        }
        accountQRCode.layoutParams = params

        val paddingVal = DensityUtil.dpToPx(this@MainActivity, 2f)

        if (!TextUtils.isEmpty(currencyFlagUrl)) {
            // Use Glide to load the image
            Glide.with(this).load(currencyFlagUrl).apply(RequestOptions.circleCropTransform()).into(flagIv)
            // With a flag URL the image is circle-cropped on a white circle with 2dp padding and
            // any tint cleared; the else branch undoes each of these so the placeholder is tinted
            // with contrastColor.
            currencyFlagBg.background = ContextCompat.getDrawable(this, R.drawable.bg_white_circle)
            flagIv.setPadding(paddingVal, paddingVal, paddingVal, paddingVal)
            flagIv.colorFilter = null
        } else {
            // Use a placeholder image
            flagIv.setImageResource(R.drawable.ic_flag)
            currencyFlagBg.background = null
            flagIv.setPadding(0, 0, 0, 0)
            flagIv.setColorFilter(ContextCompat.getColor(this, R.color.contrastColor))
        }

        val params2 = ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params2.gravity = Gravity.CENTER
        supportActionBar?.setCustomView(customView, params2)

        // Check if the views are not null before performing operations
        if (findCachedViewById<FrameLayout>(R.id.main_shoppingcart_layout) != null && findCachedViewById<TextView>(
                R.id.tv_shoppingCart_count
            ) != null
        ) {
            // The unread count defaults to 0, and the badge shows only when homeCover is non-null
            // and the count is positive: 7 shows "7", 150 shows "99+".
            val count = SharedPrefHelper.getPreferences(this)
                .getInt("APP_PREFERENCE_UNREAD_MESSAGE_COUNT", 0)

            if (homeCover != null && count > 0) {
                if (count < 100) {
                    findCachedViewById<TextView>(R.id.tv_shoppingCart_count)!!.text = count.toString()
                } else {
                    findCachedViewById<TextView>(R.id.tv_shoppingCart_count)!!.text = "99+"
                }

                // Set visibility to visible
                findCachedViewById<FrameLayout>(R.id.main_shoppingcart_layout)!!.visibility = View.VISIBLE

                // Create and start the animation
                val anime = AlphaAnimation(0.0f, 1.0f)
                // Each 450ms fade-in reverses into a fade-out and repeats forever, so the badge
                // blinks until the animation is cancelled.
                anime.duration = 450

                anime.startOffset = 20
                anime.repeatMode = Animation.REVERSE
                anime.repeatCount = Animation.INFINITE

                // Start the animation
                findCachedViewById<FrameLayout>(R.id.main_shoppingcart_layout)!!.startAnimation(anime)
            } else {
                // Clear animation and set visibility to gone
                if (findCachedViewById<FrameLayout>(R.id.main_shoppingcart_layout)!!.animation != null) {
                    // Any running blink is cancelled before hiding, so the badge does not keep
                    // animating while gone.
                    findCachedViewById<FrameLayout>(R.id.main_shoppingcart_layout)!!.animation.cancel()
                }
                findCachedViewById<FrameLayout>(R.id.main_shoppingcart_layout)!!.visibility = View.GONE
            }
        }

        // Both toolbar clicks go through the debouncing onClick helper imported as viewDebouncer.
        headerLayout.viewDebouncer(ToolbarClickAction(5, this))
        currencyLayout.viewDebouncer(MainClickAction(this, 1))

        drawerToggle = MainDrawerToggle(this, findCachedViewById(R.id.drawerLayout))
        findCachedViewById<DrawerLayout>(R.id.drawerLayout)!!.addDrawerListener(drawerToggle!!)

        // The header must be inflated before updateHeader below, because every header lookup in
        // updateHeader goes through headerView.
        headerView = findCachedViewById<NavigationView>(R.id.navigationView)!!.inflateHeaderView(R.layout.navigation_header)

        drawerToggle!!.drawerArrowDrawable.color = resources.getColor(R.color.box_background)

        updateHeader()

        // The button is changed only for logged-in users; logged out, it keeps the visibility set
        // in the layout. When auto transfer is on the button is hidden, and AUTO_TRANSFER_CHANGED
        // applies the same rule later.
        val enableSettings = SharedPrefHelper.getBoolean(this, "APP_PREFERENCE_AUTO_TRANSFER_MAIN_WALLET")

        if (isLoggedIn) {
            if (enableSettings) {
                findCachedViewById<FrameLayout>(R.id.floating_button)!!.visibility = View.GONE
            } else {
                findCachedViewById<FrameLayout>(R.id.floating_button)!!.visibility = View.VISIBLE
            }
        }

        val touchListener = DraggableTouchListener()

        // The wallet dialog opens from the listener's onClick callback, each time with a new
        // dialog and empty arguments.
        touchListener.onClick = {
            val dialog = WalletDialogFragment().apply { arguments = Bundle() }
            dialog.show(supportFragmentManager, WalletDialogFragment::class.java.simpleName)
        }

        findCachedViewById<FrameLayout>(R.id.floating_button)!!.setOnTouchListener(touchListener)

        // Observing with this activity as lifecycle owner ties the updates to the activity's
        // lifecycle; each emitted value goes to a new MainEventHandler.
        viewModel.load(false).observe(this, MainEventHandler(this))
    }

    /**
     * Safe to call repeatedly: the logged-in section and the campaign rows are rewritten on each
     * call, while the category submenu and drawerItems are built only once.
     */
    fun updateHeader() {
        var username: String? = null
        var currency: String? = null
        // Only the homeCover branch sets the balance, so with the login-cover fallback the header
        // shows 0.00.
        var balance = 0.0
        var bonus: Int? = null
        var rankImg: String? = null
        var rankName: String? = null

        if (isLoggedIn){
            val layout = headerView?.findViewById<LinearLayout>(R.id.ll_mainNavHeader_logged)
            layout?.visibility = View.VISIBLE

            val iv_profileImg = headerView?.findViewById<ImageView>(R.id.iv_mainHeader_profileImg)
            val tv_username = headerView?.findViewById<TextView>(R.id.tv_mainHeader_username)
            val tv_rankName = headerView?.findViewById<TextView>(R.id.tv_mainHeader_rankName)
            val tv_balance = headerView?.findViewById<TextView>(R.id.tv_mainHeader_balance)
            val btWallet = headerView?.findViewById<LinearLayout>(R.id.ll_mainHeader_transfer)
            val deposit = headerView?.findViewById<LinearLayout>(R.id.ll_mainHeader_deposit)

            val defaultBalanceStr = getString(R.string.not_available)
            val defaultBonusStr = getString(R.string.not_available)
            val defaultRankStr = getString(R.string.not_available)

            // The login cover is used when any of homeCover, its user, the username or the
            // currency is null.
            if (homeCover == null || homeCover?.user == null || homeCover?.user?.username == null || homeCover?.user?.currency == null) {
                username = CurrencyHelper.getLoginCover()?.username
                currency = CurrencyHelper.getLoginCover()?.currency
                rankName = CurrencyHelper.getLoginCover()?.rankName
                rankImg = CurrencyHelper.getLoginCover()?.rankImg
                bonus = CurrencyHelper.getLoginCover()?.verificationReward
            } else {
                username = homeCover!!.user!!.username
                balance = homeCover!!.user!!.balance ?: 0.0
                currency = homeCover!!.user!!.currency.toString()
                bonus = homeCover!!.user!!.verificationReward ?: 0
                rankName = homeCover!!.user!!.rankName.toString()
                rankImg = homeCover!!.user!!.rankImg
            }

            // Example: currency "SGD" and balance 12.5 give "SGD 12.50", and no currency gives
            // "12.50"; String.format uses the default locale for the decimal mark.
            val formattedBalance = if (!currency.isNullOrEmpty()) {
                val formatString = when (currency) {
                    "SGD" -> "%.2f"
                    else -> "%.2f"
                }
                val formattedValue = String.format(formatString, balance)
                "$currency $formattedValue"
            } else
                String.format("%.2f", balance)

            // A bonus of 30 turns "SGD 12.50" into "SGD 12.50 (30)"; a null or zero bonus leaves
            // the balance alone.
            val tvBonus = if((bonus?:0)>0) "$formattedBalance ($bonus)" else formattedBalance

            iv_profileImg?.let { view ->
                Glide.with(this@MainActivity)
                    .load(rankImg)
                    .apply(RequestOptions.circleCropTransform())
                    .into(view)
            }

            tv_rankName?.text = "($rankName)"
            tv_username?.text = username
            tv_balance?.text = tvBonus

            // The click handlers are set again on every call and replace the previous ones.
            btWallet?.viewDebouncer(HeaderClickAction(5, this))

            deposit?.viewDebouncer(MainClickAction(this, 0))
        }

        val currentLanguage = SharedPrefHelper.getString(this, "APP_PREFERENCE_LANGUAGE")

        // Flag to track if the layout should be visible
        var isSgdVisible = homeCover?.campaign?.journey != null && homeCover?.campaign?.journey?.allow == true && CurrencyHelper.getCurrency()?.currency == "SGD"
        // A banner needs its campaign present, allow set to true and a matching currency: journey
        // needs SGD and fifaScratch needs THB, so with a single currency at most one of them
        // shows.
        var isThbVisible = homeCover?.campaign?.fifaScratch != null && homeCover?.campaign?.fifaScratch?.allow == true && CurrencyHelper.getCurrency()?.currency == "THB"

        val linearLayout = headerView?.findViewById<LinearLayout>(R.id.ll_mainHeader_campaignLayout)

        if(isSgdVisible || isThbVisible){
            linearLayout?.visibility = View.VISIBLE
            val back = findCachedViewById<LinearLayout>(R.id.header_campaignLayout)
            // Old rows are removed first, so repeated calls do not stack duplicate banners.
            back?.removeAllViews()
            // Inflate and add campaign banners
            if (isSgdVisible)
                // The banner image follows the stored language: "cn" picks the Chinese image and
                // "th" the Thai one, and any other language gets the English image.
                addCampaignRow(homeCover?.campaign?.journey, findCachedViewById(R.id.header_campaignLayout), ContextCompat.getDrawable(this@MainActivity,if (currentLanguage == "cn") R.drawable.campaign_cn else R.drawable.campaign_en))
            if (isThbVisible)
                addCampaignRow(homeCover?.campaign?.fifaScratch, findCachedViewById(R.id.header_campaignLayout), ContextCompat.getDrawable(this@MainActivity, if (currentLanguage == "th") R.drawable.mainheader_fifadeal_th else R.drawable.mainheader_fifadeal_en))
        } else
            linearLayout?.visibility = View.GONE

        val menu = findCachedViewById<NavigationView>(R.id.navigationView)!!.menu
        // A null homeCover or drawer list counts as an empty list.
        val hasDrawersList = homeCover?.drawerList?.isNotEmpty() ?: false

        // Add categories if not already added and if the list has items
        if (hasDrawersList && !categoryMenuAdded) {
            // The submenu uses group 1, id 0 and order 100; each entry uses group 2, with its list
            // index as both id and order. For example, [casino, sports] become id 0 "CASINO" and
            // id 1 "SPORTS", uppercased in the default locale.
            val subMenu = menu.addSubMenu(1, 0, 100, getString(R.string.category))

            // An exception while adding entries is printed and does not stop the rest of
            // updateHeader.
            try {
                val listDrawer = homeCover?.drawerList ?: arrayListOf()
                listDrawer.forEachIndexed { index, item ->
                    val tempTitle = item?.typeName?.uppercase(Locale.getDefault())
                    subMenu.add(2, index, index, tempTitle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            categoryMenuAdded = true

            // drawerItems is filled only while empty, copying type, typeName, imageSrc, iconSrc
            // and url from each drawer entry; a null entry yields an item with all fields null.
            if (drawerItems.size < 1) {
                val drawerList = homeCover?.drawerList ?: arrayListOf()
                drawerList.forEach { item : Drawer? ->
                    val drawer = DrawerItem()
                    drawer.type = item?.type
                    drawer.typeName = item?.typeName
                    drawer.imageSrc = item?.imageSrc
                    drawer.iconSrc = item?.iconSrc
                    drawer.url = item?.url
                    drawerItems.add(drawer)
                }
            }
        }

        // Force a refresh on the navigation view
        findCachedViewById<NavigationView>(R.id.navigationView)!!.invalidate()

        // The drawer's item listener is replaced on every call.
        findCachedViewById<NavigationView>(R.id.navigationView)!!.setNavigationItemSelectedListener(ActivityActionListener(11, this))
    }

    /**
     * Builds one banner row with the given image and the campaign title; a click opens
     * BaseWebViewActivity with the campaign URL and title as extras. With a null container the row
     * is built but never attached.
     */
    fun addCampaignRow(campaignData: CampaignData?, layoutContainer: LinearLayout?, image:Drawable?) {
        val campaignView = layoutInflater.inflate(R.layout.mainheader_navigationheader_campaign_layout, null,false)

        val campaignLayout = campaignView.findViewById<LinearLayout>(R.id.campaignImgLayout)
        val ivCampaign = campaignView.findViewById<ImageView>(R.id.iv_campaign)
        val tvCampaign = campaignView.findViewById<TextView>(R.id.tv_campaign)

        ivCampaign.setImageDrawable(image)
        tvCampaign.text = campaignData?.title

        campaignLayout.viewDebouncer({
            val intent = Intent(this@MainActivity, BaseWebViewActivity::class.java)
            intent.putExtra("INTENT_URL", campaignData?.url)
            intent.putExtra("INTENT_TOOLBAR_TITLE", campaignData?.title)
            startActivity(intent)
        })

        layoutContainer?.addView(campaignView)
    }

    /**
     * Records the tab for known fragment classes, then replaces whatever is in fragmentContainer.
     * The transaction is not added to the back stack, and commitAllowingStateLoss lets it run even
     * after state has been saved, such as from an event, without throwing.
     */
    fun showFragment(fragment: BaseFragment) {
        // Remember which tab the fragment belongs to
        when (fragment) {
            is HomeFragment -> {
                currentTab = MainTab.HOME
            }
            is PromotionFragment -> {
                currentTab = MainTab.PROMOTION
            }
            is LiveChatFragment -> {
                currentTab = MainTab.LIVECHAT
            }
            is AccountFragment -> {
                currentTab = MainTab.ACCOUNT
            }
            is LoginFragment -> {
                currentTab = MainTab.LOGIN
            }
            is RegisterFragment -> {
                currentTab = MainTab.REGISTER
            }
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * An open drawer is closed first; otherwise the activity finishes, since replaced fragments
     * are not kept on a back stack.
     */
    override fun onBackPressed() {
        if (findCachedViewById<DrawerLayout>(R.id.drawerLayout)!!.isDrawerOpen(findCachedViewById<NavigationView>(R.id.navigationView)!!)) {
            findCachedViewById<DrawerLayout>(R.id.drawerLayout)!!.closeDrawer(findCachedViewById<NavigationView>(R.id.navigationView)!!)
        } else {
            finish()
        }
    }

    /**
     * Passes the new configuration on to the drawer toggle once it exists.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle?.let { toggle ->
            toggle.onConfigurationChanged(newConfig)
        }
    }
    /**
     * Syncs the toggle after the activity's state is restored, once it exists.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        drawerToggle?.let { toggle ->
            toggle.syncState()
        }
    }

    /**
     * The filter action opens or closes the drawer on the END side, and it does so only once
     * drawerToggle is set; other items, or any item before that, go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        drawerToggle?.let { toggle ->
            if (item.itemId == R.id.action_filter) {
                val drawerOpen = findCachedViewById<DrawerLayout>(R.id.drawerLayout)!!.isDrawerOpen(GravityCompat.END)
                if (drawerOpen) {
                    findCachedViewById<DrawerLayout>(R.id.drawerLayout)!!.closeDrawer(GravityCompat.END)
                } else {
                    findCachedViewById<DrawerLayout>(R.id.drawerLayout)!!.openDrawer(GravityCompat.END)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_filter_menu, menu)
        // MainPostAction is queued on the navigation view and runs on the main thread after the
        // current work, such as menu creation and layout, has finished.
        findCachedViewById<NavigationView>(R.id.navigationView)!!.post(MainPostAction(this, 0))
        return true
    }

    /**
     * EventBus subscriber; any action not handled below falls into the empty else branch.
     */
    @Subscribe
    fun onEvent(actionEvent: ActionEvent) {
        // Actions not listed here are ignored.
        when (actionEvent.action) {
            ActionType.REFRESH_HEADER -> {
                // Reload the header with the home cover carried by the event
                actionEvent.intent?.let {
                    // A missing extra or one of another type sets homeCover to null, and
                    // updateHeader then uses the login cover; with no intent at all, the current
                    // homeCover is kept.
                    homeCover = it.getSerializableExtra("INTENT_OBJECT") as? HomeCover
                }
                updateHeader()
            }

            ActionType.SHOW_HOME -> {
                showFragment(HomeFragment().apply { arguments = Bundle() })
                // Because the listener from onCreate is now attached, changing the selection here
                // also notifies MainEventHandler.
                findCachedViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_home
            }

            ActionType.SHOW_PROMOTION -> {
                showFragment(PromotionFragment().apply { arguments = Bundle() })
                findCachedViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_promotion
            }

            ActionType.SHOW_LOGIN -> {
                showFragment(LoginFragment().apply { arguments = Bundle() })
                // Login is shown under the account item, while register has its own item.
                findCachedViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_account
            }

            ActionType.SHOW_REGISTER -> {
                showFragment(RegisterFragment().apply { arguments = Bundle() })
                findCachedViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_register
            }

            ActionType.AUTO_TRANSFER_CHANGED -> {
                // Show the floating button only while auto transfer is off
                    if (SharedPrefHelper.getBoolean(this, "APP_PREFERENCE_AUTO_TRANSFER_MAIN_WALLET")) {
                        findCachedViewById<FrameLayout>(R.id.floating_button)!!.visibility = View.GONE
                    } else {
                        findCachedViewById<FrameLayout>(R.id.floating_button)!!.visibility = View.VISIBLE
                }
            }
            ActionType.REFRESH_BALANCE -> {
                // Show the updated balance in the drawer header
                val intent = actionEvent.intent ?: return
                val balance = intent.getStringExtra("INTENT_STRING")
                var tvBonus = balance
                val bonus = homeCover?.user?.verificationReward
                // The bonus comes from homeCover, not from the event: "SGD 10.00" with a bonus of
                // 5 becomes "SGD 10.00 (5)".
                if ((bonus?:0) > 0)
                    tvBonus = "$balance ($bonus)"

                    val tv_balance = headerView?.findViewById<TextView>(R.id.tv_mainHeader_balance)
                    tv_balance?.text = tvBonus

            }
            else -> {
            }
        }
    }

}
