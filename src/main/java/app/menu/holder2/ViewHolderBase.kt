/*
 * Sealed base for the menu list holders; every subclass must share its package and module.
 */
package app.menu.holder2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

sealed class ViewHolderBase(view: View) : RecyclerView.ViewHolder(view) {
}
