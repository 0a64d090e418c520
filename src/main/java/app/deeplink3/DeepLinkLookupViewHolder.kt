/*
 * Holds the header row of the deep link list: a uri text field with a clear icon, a region
 * spinner, a deep link type spinner and a lookup button. Spinner changes after the first one
 * report both current selections to onFilterSelected. The lookup button sends the chosen region
 * and the typed uri to onLookupRequested when the field is not empty. bind selects spinner items
 * by enum ordinal, which assumes Region.names() and DeepLinkType.names() list entries in ordinal
 * order.
 */
package app.deeplink3

import android.content.Context
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.deeplink4.DeepLinkContext
import app.deeplink4.DeepLinkType
import app.deeplink4.Region
import app.resource.DrawableResources
import com.google.android.material.textfield.TextInputEditText

internal class DeepLinkLookupViewHolder(itemView: View, private val listener: DeepLinkSelectionListener) : RecyclerView.ViewHolder(itemView) {

    private val deepLinkText = itemView.findViewById<TextInputEditText>(R.id.deepLinkText)
    val regionSpinner: Spinner = itemView.findViewById(R.id.deeplinkRegion)
    val filterTypeSpinner: Spinner = itemView.findViewById(R.id.deeplinkFilterType)

    fun clearText() {
        deepLinkText.setText("")
    }

    init {
        val clearIcon = ContextCompat.getDrawable(itemView.context, DrawableResources.ic_pie_functionality_close_large)
        // setCompoundDrawables draws nothing without bounds, so the icon is given its intrinsic
        // size here.
        clearIcon?.setBounds(0, 0, clearIcon.intrinsicWidth, clearIcon.intrinsicHeight)
        deepLinkText.setCompoundDrawables(null, null, clearIcon, null)
        // Taps on the right-hand icon are detected by onClearTouched; other touches reach the
        // field as usual.
        deepLinkText.setOnTouchListener { view, event -> onClearTouched(this, view, event) }

        val descTitleText = itemView.findViewById<AppCompatTextView>(R.id.deepLinkDescTitle)
        // ORs the underline bit into the existing flags, so other paint flags are kept.
        descTitleText.paintFlags = descTitleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        //Assign tag to spinner ignoring the first initial trigger of the onItemSelected on spinner
        regionSpinner.tag = false
        //Set up a spinner to select the region
        val regions: List<String> = Region.names()
        regionSpinner.adapter = createSpinnerAdapter(itemView.context, regions)
        regionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The tag starts false and swallows the first onItemSelected after the adapter is
                // set. Once it is true, each later selection notifies the listener with both
                // spinners' values.
                if (regionSpinner.tag == true) {
                    parent?.selectedItem
                    onSpinnerItemSelected(this@DeepLinkLookupViewHolder)
                } else {
                    regionSpinner.tag = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // no-op
            }
        }


        val lookupButton = itemView.findViewById<AppCompatButton>(R.id.lookupButton)
        lookupButton.setOnClickListener { view -> onLookupClicked(this, view) }
        lookupButton.requestFocus()

        //Assign tag to spinner ignoring the first initial trigger of the onItemSelected on spinner
        filterTypeSpinner.tag = false
        //Set up a spinner to select DeeplinkFilterType
        val deeplinkFilterTypes: List<String> = DeepLinkType.names()
        filterTypeSpinner.adapter = createSpinnerAdapter(itemView.context, deeplinkFilterTypes)
        filterTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Same first-event guard as the region spinner, using this spinner's own tag.
                if (filterTypeSpinner.tag == true) {
                    parent?.selectedItem
                    onSpinnerItemSelected(this@DeepLinkLookupViewHolder)
                } else {
                    filterTypeSpinner.tag = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // no-op
            }
        }
    }

    /**
     * Selects spinner entries by ordinal, so ordinal 2 selects the third entry. If this changes a
     * selection after the first event has passed, the spinner listener can report it as a filter
     * change.
     */
    fun bind(uri: String, deepLinkContext: DeepLinkContext) {
        deepLinkText.setText(uri)
        selectItem(regionSpinner, deepLinkContext.region.ordinal)
        selectItem(filterTypeSpinner, deepLinkContext.deepLinkType.ordinal)
    }

    /**
     * Whitespace counts as text; only an empty field blocks a lookup.
     */
    fun hasText(): Boolean {
        return deepLinkText.text.toString().isNotEmpty()
    }

    fun selectItem(spinner: Spinner, position: Int) {
        spinner.setSelection(position)
    }

    /**
     * Maps the displayed names back to enums with fromName, so spinner items must be names those
     * functions accept.
     */
    private fun notifySelectionChanged() {
        listener.onFilterSelected(
            Region.fromName(regionSpinner.selectedItem.toString()),
            DeepLinkType.fromName(filterTypeSpinner.selectedItem.toString())
        )
    }

    companion object {

        private fun onSpinnerItemSelected(viewHolder: DeepLinkLookupViewHolder) {
            viewHolder.notifySelectionChanged()
        }

        /**
         * A touch counts as on the clear icon when x is at or beyond width minus
         * totalPaddingRight; with width 600 and totalPaddingRight 80, that means x ≥ 520. Only
         * ACTION_UP clears the text, but returning true for every event in that zone consumes the
         * whole gesture. Touches elsewhere return false, so the field handles them normally.
         */
        private fun onClearTouched(holder: DeepLinkLookupViewHolder, view: View, event: MotionEvent): Boolean {
            if (view is TextInputEditText) {
                val drawableRight = view.width - view.totalPaddingRight
                if (event.x >= drawableRight) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        holder.clearText()
                    }
                    return true
                }
            }
            return false
        }

        /**
         * The type spinner's value is not sent; a lookup uses only the region and the typed uri.
         */
        private fun onLookupClicked(holder: DeepLinkLookupViewHolder, view: View) {
            if (holder.hasText()) {
                holder.listener.onLookupRequested(
                        Region.fromName(holder.regionSpinner.selectedItem.toString()),
                        holder.deepLinkText.text.toString())
            }
        }

    }

    /**
     * view_spinner lays out the closed spinner, and view_drop_down_list lays out each row of the
     * opened list.
     */
    private fun createSpinnerAdapter(context: Context, names: List<String>): SpinnerAdapter {
        val spinnerArrayAdapter = ArrayAdapter(context, R.layout.view_spinner, names)

        spinnerArrayAdapter.setDropDownViewResource(R.layout.view_drop_down_list)
        return spinnerArrayAdapter
    }
}
