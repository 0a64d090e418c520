package com.renvalio.offers.scaffold

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braze.ui.contentcards.adapters.EmptyContentCardsAdapter

/**
 * The adapter Braze's content cards fragment shows when there are no cards, standing for the
 * adapter that [adapter] returns. [adapter] is asked again each time the list shows this adapter,
 * so the empty state follows its latest form.
 */
internal class EmptyCardsAdapter(
    private val adapter: () -> RecyclerView.Adapter<RecyclerView.ViewHolder>
) : EmptyContentCardsAdapter() {

    private var current: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    private fun delegate() = current ?: adapter().also { current = it }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        current = adapter()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegate().onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegate().onBindViewHolder(holder, position)

    override fun getItemCount(): Int = delegate().itemCount
}
