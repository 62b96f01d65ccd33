package callback

import androidx.viewpager2.widget.ViewPager2

/** A pager's page-change callback, which the deposit and history screens unregister when they close. */
class PageChangeCallback : ViewPager2.OnPageChangeCallback()
