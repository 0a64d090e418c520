/*
 * RecyclerView adapter that always reports exactly one item and inflates the given layout for it,
 * showing a single static view; binding does nothing.
 */
package app.contentcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

open class PlaceholderAdapter(
    @LayoutRes private val layoutRes: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false so RecyclerView attaches the view itself, while parent still
        // supplies layout params.
        val inflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(layoutRes, parent, false)
        return PlaceholderViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
    }

    class PlaceholderViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
