package compat

import androidx.appcompat.app.AppCompatActivity

/** The base of the screens that need none of BaseActivity's toolbar and view-model handling. */
open class CompatActivity : AppCompatActivity()
