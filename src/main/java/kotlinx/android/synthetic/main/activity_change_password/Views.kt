/*
 * Finds the change-password screen's three password fields and its button by id on every read.
 * Nothing is cached, so each access searches the view tree.
 */
package kotlinx.android.synthetic.main.activity_change_password

import android.app.Activity
import androidx.appcompat.widget.AppCompatButton
import com.gp.bet.R
import com.gp.bet.common.view.CustomEditTextView

val Activity.currentPasswordEditText: CustomEditTextView get() = findViewById(R.id.currentPasswordEditText)
val Activity.newPasswordEditText: CustomEditTextView get() = findViewById(R.id.newPasswordEditText)
val Activity.confirmPasswordEditText: CustomEditTextView get() = findViewById(R.id.confirmPasswordEditText)
val Activity.changeButton: AppCompatButton get() = findViewById(R.id.changeButton)
