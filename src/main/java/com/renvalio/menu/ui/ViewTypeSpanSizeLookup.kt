package com.renvalio.menu.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

private class ViewTypeSpanSizeLookup(
    private val recyclerView: RecyclerView,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // A null adapter gives a null type, which falls to the else branch and spans the full row.
        val type = recyclerView.adapter?.getItemViewType(position)
        // View types 3 and 0 take a single span, every other type spans the whole row
        return when (type) {
            3 -> 1
            0 -> 1
            else -> spanCount
        }
    }
}
