/*
 * Shared abstract RecyclerView holder base that adds nothing beyond RecyclerView.ViewHolder
 * itself.
 */
package app.menu.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
