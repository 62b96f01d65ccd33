/*
 * Binds each message to the item_message layout; a null entry binds empty texts and a bold title.
 */
package messagelist

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gp.bet.R
import com.gp.bet.server.response.MemberMsgData

/** The member's messages: title (bold while unread), date and content. */
class MessageAdapter(private val messages: List<MemberMsgData?>) : RecyclerView.Adapter<MessageAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false))

    /**
     * Null entries still count as rows.
     */
    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = messages[position]
        holder.itemView.findViewById<TextView>(R.id.tvMessageTitle).apply {
            text = message?.title
            // Only read equal to 1 counts as read, and null or any other value is bold. Both
            // styles are set on every bind because holders are reused.
            setTypeface(null, if (message?.read == 1) Typeface.NORMAL else Typeface.BOLD)
        }
        holder.itemView.findViewById<TextView>(R.id.tvMessageDate).text = message?.createdAt
        holder.itemView.findViewById<TextView>(R.id.tvMessageContent).text = message?.content
    }
}
