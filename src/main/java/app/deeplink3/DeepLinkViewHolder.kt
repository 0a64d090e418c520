package app.deeplink3

import android.os.Handler
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.deeplink4.DeepLink

/**
 * DeepLinkAdapter passes its default colour as workingTextColor and its error colour as
 * notWorkingTextColor.
 */
internal class DeepLinkViewHolder(
        itemView: View,
        private val workingTextColor: Int,
        private val notWorkingTextColor: Int,
        listener: DeepLinkClickListener
) : RecyclerView.ViewHolder(itemView) {
    private val schemeHostView: AppCompatTextView = itemView.findViewById(R.id.schemahost)
    private val descriptionView: AppCompatTextView = itemView.findViewById(R.id.description)
    private val helpView: AppCompatTextView = itemView.findViewById(R.id.help)

    init {
        itemView.setOnClickListener { view -> handleItemClick(listener, this, view) }
    }

    fun bindDeepLink(deepLink: DeepLink) {
        // The colour is set on every bind, so a recycled row never keeps the previous link's
        // colour.
        if (deepLink.working) {
            setTextColors(workingTextColor)
        } else {
            setTextColors(notWorkingTextColor)
        }
        schemeHostView.text = (deepLink.schema + "://" + deepLink.host)
        descriptionView.text = deepLink.description
        helpView.text = deepLink.help
    }

    fun setTextColors(@ColorInt color: Int) {
        schemeHostView.setTextColor(color)
        descriptionView.setTextColor(color)
        helpView.setTextColor(color)
    }

    companion object {
        /**
         * Highlight clicked items on click, and call the listener onItemClick.
         */
        private fun handleItemClick(listener: DeepLinkClickListener, holder: DeepLinkViewHolder, view: View) {
            val clickTint = ContextCompat.getColor(view.context, R.color.text_color_link)
            view.setBackgroundColor(clickTint)
            // adapterPosition is NO_POSITION while the item is removed or an adapter update is
            // pending layout. Such clicks still flash the row but skip the listener.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position)
            }

            // A Handler made without a Looper uses the current thread's looper; click callbacks
            // run on the main thread, so the clear runs there.
            val highlightClearHandler = Handler()
            highlightClearHandler.postDelayed({ clearHighlight(view) }, 350)
        }

        private fun clearHighlight(view: View) {
            view.background = null
        }
    }
}
