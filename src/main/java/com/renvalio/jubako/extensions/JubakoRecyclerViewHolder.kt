/*
 * Shows a nested RecyclerView whose adapter is built from lambdas that the caller sets on the
 * holder. Callers must set the lateinit lambdas, and recyclerViewId if used, before the first
 * bind. Each bind builds a fresh adapter over the data and restores the layout manager state
 * stored in the item's extras. It also registers a lifecycle observer that writes that state back
 * on destroy.
 */
package com.renvalio.jubako.extensions

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import jubako.JubakoBaseViewHolder

open class JubakoRecyclerViewHolder<DATA, ITEM_DATA, ITEM_HOLDER: RecyclerView.ViewHolder>(itemView: View): JubakoBaseViewHolder<DATA>(itemView) {

    /**
     * Reading any of these four lambdas before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemViewHolder: (ViewGroup) -> ITEM_HOLDER
    lateinit var itemData: (DATA, Int) -> ITEM_DATA
    lateinit var itemCount: (DATA) -> Int
    lateinit var layoutManager: (Context) -> RecyclerView.LayoutManager
    /**
     * Left at -1, itemView itself is cast to RecyclerView; any other value is looked up as a child
     * id.
     */
    var recyclerViewId: Int = -1
    var onBindCallback: (Any?) -> Unit = {}
    var onBindItem: (ITEM_HOLDER, ITEM_DATA) -> Unit = {item, data -> }
    var lifecycle: Lifecycle? = null

    /**
     * Resolved once on the first bind, so later changes to recyclerViewId or layoutManager have no
     * effect.
     */
    private val recycler: RecyclerView by lazy {
        val recycler: RecyclerView = if (recyclerViewId != -1)
            itemView.findViewById(recyclerViewId)
        else
            itemView as RecyclerView
        recycler.layoutManager = layoutManager(recycler.context)
        recycler
    }

    private fun createAdapter(data: DATA) = object: RecyclerView.Adapter<ITEM_HOLDER>() {
        override fun getItemCount(): Int = itemCount(data)

        override fun onBindViewHolder(holder: ITEM_HOLDER, position: Int) {
            onBindItem(holder, itemData(data, position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ITEM_HOLDER =
            itemViewHolder(parent)
    }

    private fun restoreRecyclerState() {
        (jubakoItem()?.extras()?.get("jubako_recycler_view_state") as Parcelable?)?.also { savedInstanceState ->
            recycler.layoutManager?.onRestoreInstanceState(savedInstanceState)
        }
        // Save the last state of the LayoutManager on lifecycle destroy
        lifecycle?.apply {
            addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    // Removes itself first, so each observer saves the state only once.
                    lifecycle?.removeObserver(this)
                    recycler.layoutManager?.onSaveInstanceState()?.also { outState ->
                        jubakoItem()?.extras()?.also { extras ->
                            extras["jubako_recycler_view_state"] = outState
                        }
                    }
                }
            })
        }
    }

    override fun bind(data: DATA) {
        // Called with the holder itself, and even when data is null, in which case the adapter and
        // state are left as they were.
        onBindCallback(this)
        data?.also {
            recycler.adapter = createAdapter(data)
            restoreRecyclerState()
        }
    }
}
