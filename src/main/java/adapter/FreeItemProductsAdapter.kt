/*
 * Lists the free item products as plain text rows, inflated from a layout whose root is a
 * TextView. The products are fixed when the adapter is built, and a tap passes the bound product
 * to the listener.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import menu.freeitem.DomainFreeItem

/**
 * The free item sheet's products to choose from, one row each by name; a tap hands the product to
 * [clickListener].
 */
class FreeItemProductsAdapter(
    private val freeItems: List<DomainFreeItem.FreeItem>,
    private val clickListener: (DomainFreeItem.FreeItem) -> Unit
) : RecyclerView.Adapter<FreeItemProductsAdapter.ProductViewHolder>() {

    override fun getItemCount(): Int = freeItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_free_item_product, parent, false) as TextView
        )

    /**
     * The click listener captures this position's product, so each rebind of a recycled row
     * replaces the listener it had before.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = freeItems[position]
        holder.nameView.text = product.name
        holder.nameView.setOnClickListener { clickListener(product) }
    }

    class ProductViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)
}
