package factories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the row views of a help-centre list: an article row is a single line of text.
 */
class NuggetFactory private constructor() {

    class NuggetViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): NuggetViewHolder =
        NuggetViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false))

    companion object {
        fun create(): NuggetFactory = NuggetFactory()
    }
}
