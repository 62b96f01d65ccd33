/*
 * Finds the currency list's recycler view by id on every read.
 */
package kotlinx.android.synthetic.main.activity_select_region

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.gp.bet.R

val Activity.rvCurrencyList: RecyclerView get() = findViewById(R.id.rvCurrencyList)
