package com.renvalio.offers.scaffold

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braze.ui.contentcards.adapters.EmptyContentCardsAdapter

/**
 * The adapter Braze's content cards fragment shows when there are no cards, standing for the
 * adapter that [adapter] returns when Braze asks for it.
 */
internal class EmptyCardsAdapter(
    private val adapter: () -> RecyclerView.Adapter<RecyclerView.ViewHolder>
) : EmptyContentCardsAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapter().onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        adapter().onBindViewHolder(holder, position)

    override fun getItemCount(): Int = adapter().itemCount
}
