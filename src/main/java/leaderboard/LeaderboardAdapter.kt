/*
 * Binds each Rank to the platform's two-line list item.
 */
package leaderboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gp.bet.server.response.Rank
import java.util.Locale

/** The leaderboard's rows: rank and member, then the amount. */
class LeaderboardAdapter(private val ranks: List<Rank>?) : RecyclerView.Adapter<LeaderboardAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    /**
     * A null list counts as empty, so onBindViewHolder's !! is never reached with null.
     */
    override fun getItemCount(): Int = ranks?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val rank = ranks!![position]
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = "${rank.rank}. ${rank.username}"
        // Uses the US locale with grouping and two decimals, so 1234.5 shows as 1,234.50 and a
        // null amount shows 0.00.
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = String.format(Locale.US, "%,.2f", rank.amount ?: 0.0)
    }
}
