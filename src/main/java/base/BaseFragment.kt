package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A part of a screen. */
interface BaseComponent

/** The base of the main screen's tabs. */
open class BaseFragment(@LayoutRes layout: Int = 0) : Fragment(layout), BaseComponent
