/*
 * Finds the confirm and cancel buttons by id each time either one is read.
 */
package kotlinx.android.synthetic.main.activity_push_notification

import android.app.Activity
import android.widget.Button
import com.gp.bet.R

val Activity.confirmButton: Button get() = findViewById(R.id.confirmButton)
val Activity.cancelButton: Button get() = findViewById(R.id.cancelButton)
