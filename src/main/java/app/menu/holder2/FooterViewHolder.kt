/*
 * Footer row with one alcohol license button whose clicks go to a listener the caller provides.
 */
package app.menu.holder2

import android.view.View
import android.widget.Button
import app.res.IdRes

data class FooterViewHolder(private val view: View) : ViewHolderBase(view) {

    private val alcoholLicenseButton: Button = itemView.findViewById(IdRes.alcoholLicenseFooterButton)

    /**
     * Each call replaces the button's earlier listener.
     */
    fun setClickListener(clickListener: (View) -> Unit) {
        alcoholLicenseButton.setOnClickListener { clickListener(it) }
    }
}
