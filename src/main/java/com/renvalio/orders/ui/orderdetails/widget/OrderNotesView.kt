/*
 * Shows courier notes and kitchen or restaurant notes in two separate containers, each revealed
 * only when its setter runs. setKitchenNotes and setRestaurantNotes share one container and differ
 * only in the label text they set. If both are called, the later call decides both the label and
 * the note text.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvalio.orders.R

internal class OrderNotesView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var courierNotesText: TextView
    private var kitchenNotesText: TextView
    private var courierNotesContainer: ConstraintLayout
    private var kitchenNotesContainer: ConstraintLayout
    private var notesLabel: TextView

    init {
        // Inflated with the plain context, with no Theme_Jet wrapper.
        LayoutInflater
            .from(context)
            .inflate(R.layout.orders_view_order_notes_details, this, true)
        courierNotesText = findViewById(R.id.txt_courier_notes)
        kitchenNotesText = findViewById(R.id.txt_notes_kitchen)
        courierNotesContainer = findViewById(R.id.notes_courier_container)
        kitchenNotesContainer = findViewById(R.id.notes_kitchen_container)
        notesLabel = findViewById(R.id.txt_notes_label)
    }

    fun setCourierNotes(notes: String) {
        // Any notes setter reveals the whole view as well as its own container, so the other
        // container stays in its layout-defined state.
        visibility = View.VISIBLE
        courierNotesContainer.visibility = View.VISIBLE
        courierNotesText.text = notes
    }
    /**
     * Shared by the kitchen and restaurant setters. Callers set notesLabel first.
     */
    private fun showKitchenNotes(notes: String) {
        visibility = View.VISIBLE
        kitchenNotesContainer.visibility = View.VISIBLE
        kitchenNotesText.text = notes
    }

    fun setKitchenNotes(notes: String) {
        // Only the label differs from setRestaurantNotes.
        notesLabel.text = context.resources.getString(R.string.orders_label_note_for_kitchen)
        showKitchenNotes(notes)
    }

    fun setRestaurantNotes(notes: String) {
        notesLabel.text = context.resources.getString(R.string.orders_label_note_for_restaurant)
        showKitchenNotes(notes)
    }
}
