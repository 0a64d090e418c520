package nuggets

import android.widget.TextView
import factories.NuggetFactory
import helpcentreuser.HelpCentreUser
import items.Nugget
import styling.TextViewStyler

/**
 * Binds the nuggets of a help-centre list to their rows, for the user last set (null for a guest).
 */
class HelpCentreBinderRegistrar {

    private var user: HelpCentreUser? = null

    fun setUser(user: HelpCentreUser?) {
        this.user = user
    }

    /** An article row shows the article's title; a click hands the article to [listener]. */
    fun bind(holder: NuggetFactory.NuggetViewHolder, nugget: Nugget, listener: TextViewStyler) {
        (holder.itemView.findViewById<TextView>(android.R.id.text1)).text = nugget.article.title
        holder.itemView.setOnClickListener { listener.onArticleClick(nugget.article) }
    }
}
