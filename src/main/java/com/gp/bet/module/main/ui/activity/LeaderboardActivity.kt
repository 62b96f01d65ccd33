/*
 * Shows the leaderboard. On create it binds the content view model to a LeaderboardEventHandler,
 * then requests the leaderboard with all three arguments null. The result goes to an
 * ActivityActionListener with code 10 scoped to this activity. This class only initialises the
 * public rank, leaderboard and adapter fields, rank to 0 and the other two to null.
 */
package com.gp.bet.module.main.ui.activity

import handlers.ActivityActionListener
import android.os.Bundle
import androidx.activity.viewModels
import com.gp.bet.base.BaseActivity
import com.gp.bet.R
import com.gp.bet.server.response.GetLeaderboardCover
import contentviewmodel.ContentViewModel
import handlers.LeaderboardEventHandler
import leaderboard.LeaderboardAdapter

class LeaderboardActivity : BaseActivity() {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun getLayoutResId(): Int = R.layout.activity_leaderboard
    override fun getTitleText(): String = getString(R.string.leaderboard)
    override fun isBackEnabled(): Boolean = true

    private val viewModel: ContentViewModel by viewModels()
    var rank = DEFAULT_VALUE
    var leaderboard: GetLeaderboardCover? = null
    var adapter: LeaderboardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaderboard event handler
        bindViewModel(viewModel, LeaderboardEventHandler(this))

        // Load leaderboard data
        viewModel.getLeaderboard(null, null, null).observe(this, ActivityActionListener(10, this))
    }
}
