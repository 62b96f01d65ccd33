/*
 * Each call asks the screen's ContentViewModel for the leaderboard and observes the reply, tied to
 * the screen's lifecycle, with ActivityActionListener case 10.
 */
package handlers

import androidx.lifecycle.ViewModelProvider
import com.gp.bet.module.main.ui.activity.LeaderboardActivity
import contentviewmodel.ContentViewModel

/** Reloads the leaderboard, through the screen's own view model. */
class LeaderboardEventHandler(private val activity: LeaderboardActivity) : () -> Unit {
    override fun invoke() {
        ViewModelProvider(activity)[ContentViewModel::class.java].getLeaderboard(null, null, null)
            .observe(activity, ActivityActionListener(10, activity))
    }
}
