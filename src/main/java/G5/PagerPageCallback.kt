package G5

import androidx.viewpager2.widget.ViewPager2
import com.gp.bet.module.home.ui.activity.GameListActivity

/** The game list's page changes; a page needs nothing when it is shown. */
class PagerPageCallback(private val activity: GameListActivity) : ViewPager2.OnPageChangeCallback()
