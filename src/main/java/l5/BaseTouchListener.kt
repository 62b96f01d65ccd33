package l5

import android.view.View

/** The base of the screens' touch listeners. */
abstract class BaseTouchListener : View.OnTouchListener
