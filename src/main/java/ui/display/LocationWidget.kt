/*
 * A location row view that inflates its own layout into itself, shows a location string, and
 * forwards taps on either the text or the chevron to one shared listener. The child views are
 * looked up in onFinishInflate, so setLocation and setButtonContentDescription must only run after
 * inflation finishes, or the lateinit fields throw. setOnClickListener is overridden to store the
 * listener without calling super, so the listener is reached only through the two child views.
 */
package ui.display

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView

class LocationWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var locationText: MaterialTextView
    private lateinit var locationChevron: ImageButton
    /**
     * Shared by both child views; while it is null, taps do nothing.
     */
    private var clickListener: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.jet_location_widget, this)
    }

    private fun onChevronClicked(view: View) {
        clickListener?.onClick(view)
    }

    private fun onLocationClicked(view: View) {
        clickListener?.onClick(view)
    }
    
    public override fun onFinishInflate() {
        super.onFinishInflate()
        locationText = findViewById(R.id.location_text)
        locationChevron = findViewById(R.id.location_chevron)
        locationChevron.setOnClickListener { onChevronClicked(it) }
        locationText.setOnClickListener { onLocationClicked(it) }
    }

    fun setButtonContentDescription(description: CharSequence) {
        locationChevron.contentDescription = description
    }

    override fun setOnClickListener(onClickListener: (OnClickListener?)) {
        clickListener = onClickListener
    }

    /**
     * The format string takes the location as its first argument, e.g. "Deliver to %s" with "Home"
     * gives "Deliver to Home".
     */
    fun setLocation(location: String, contentDescriptionFormat: String) {
        locationText.text = location
        locationText.contentDescription = contentDescriptionFormat.format(location)
    }
    
    /**
     * Only sets the view visible; nothing in this class hides it.
     */
    fun show() {
        visibility = View.VISIBLE
    }
}
