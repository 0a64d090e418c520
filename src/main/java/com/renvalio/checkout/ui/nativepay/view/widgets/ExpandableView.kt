/*
 * A ConstraintLayout widget with a title row and a collapsible body that opens and closes when the
 * widget is tapped. The init block inflates the layout, binds the title, body and icon views,
 * reads the title and body text from XML attributes and then shows them. A tap switches the
 * content view between GONE and VISIBLE, animates the icon and tells an optional listener. The
 * content view is the custom view when one has been set and the built-in body text otherwise.
 */
package com.renvalio.checkout.ui.nativepay.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.renvalio.checkout.ui.nativepay.R

class ExpandableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var titleText: String? = null
    private var bodyText: String? = null

    private var expandIcon: ImageView? = null
    private var titleView: TextView? = null
    private var bodyView: TextView? = null
    private var customView: View? = null

    var expandableListener: ExpandableListener? = null

    init {
        // Inflating must come first, because bindViews looks up IDs inside the inflated layout and
        // updateTexts dereferences what it found.
        LayoutInflater.from(context).inflate(R.layout.expandable_view, this, true)

        bindViews()
        readAttributes(attrs, defStyleAttr)
        updateTexts()

        isClickable = true
        isFocusable = true
        setOnClickListener { onToggleClicked(it) }
    }

    private fun onToggleClicked(clickedView: View) {
        // A custom view, when set by either setter, replaces the body text as the part that
        // expands and collapses.
        val contentView = (customView ?: bodyView)!!
        if (contentView.visibility == GONE) {
            contentView.visibility = VISIBLE
            animateArrow(true)
            expandableListener?.onExpanded()
        } else {
            contentView.visibility = GONE
            animateArrow(false)
            expandableListener?.onCollapsed()
        }
    }

    private fun animateArrow(isExpanded: Boolean) {
        // On expand, the icon turns to 180 degrees and grows to 1.3 times its size over 220 ms.
        // The end action then scales it back to 1 and keeps the rotation.
        val rotation = if (isExpanded) 180f else 0f
        ViewCompat.animate(expandIcon!!).setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(220L).scaleX(1.3f).scaleY(1.3f).rotation(rotation).withEndAction {
                rotateArrow(1f)
            }.start()
    }

    private fun rotateArrow(scale: Float) {
        ViewCompat.animate(expandIcon!!).scaleY(scale).scaleX(scale)
    }

    private fun bindViews() {
        bodyView = findViewById(R.id.expandable_body)
        titleView = findViewById(R.id.expandable_title)
        expandIcon = findViewById(R.id.expandable_button)
    }

    private fun setupCustomBody() {
        val constraintSet = ConstraintSet()

        // The text body is hidden for good so that only the custom view toggles.
        bodyView!!.visibility = GONE

        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val offset = resources.getDimensionPixelSize(R.dimen.grid_16)
        // The grid_16 dimension is used for all four margins and again for the constraint gaps
        // below.
        params.setMargins(offset, offset, offset, offset)

        addView(customView, params)
        // The ID is assigned before cloning because ConstraintSet connects views by ID. The view
        // starts GONE, so it opens collapsed.
        customView!!.id = R.id.expandable_custom_view_id
        customView!!.visibility = GONE

        constraintSet.clone(this)
        // Places the custom view below the title and pins it to the parent's bottom, each with the
        // same offset.
        constraintSet.connect(
            R.id.expandable_custom_view_id,
            ConstraintSet.TOP,
            R.id.expandable_title,
            ConstraintSet.BOTTOM,
            offset
        )
        constraintSet.connect(
            R.id.expandable_custom_view_id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            offset
        )
        constraintSet.applyTo(this)
    }

    private fun readAttributes(attrs: AttributeSet?, defAttr: Int) {
        val attributeSet = context.obtainStyledAttributes(
            attrs,
            R.styleable.ExpandableView,
            defAttr,
            0
        )
        titleText = attributeSet.getString(R.styleable.ExpandableView_expandableTitle)
        bodyText = attributeSet.getString(R.styleable.ExpandableView_expandableBody)
        // The TypedArray has to be recycled once both strings are read.
        attributeSet.recycle()
    }

    private fun updateTexts() {
        // Both texts are reapplied on each call, so setting only the title also rewrites the body
        // from its stored value.
        titleView!!.text = titleText
        bodyView!!.text = bodyText
    }

    fun setBodyText(text: String?) {
        bodyText = text
        updateTexts()
        invalidate()
    }

    fun setChildAsExpandable(child: View) {
        customView = child
        // Unlike setCustomBody, this does not add the view or change constraints. The child should
        // already be in the layout, and this only makes it the toggle target.
        bodyView!!.visibility = GONE
    }

    fun setCustomBody(view: View) {
        customView = view
        setupCustomBody()
        invalidate()
    }

    fun setTitleColor(colorId: Int) {
        titleView!!.setTextColor(ContextCompat.getColor(titleView!!.context, colorId))
    }

    fun setTitleText(text: String?) {
        titleText = text
        updateTexts()
        invalidate()
    }

    interface ExpandableListener {
        fun onExpanded()
        fun onCollapsed()
    }
}
