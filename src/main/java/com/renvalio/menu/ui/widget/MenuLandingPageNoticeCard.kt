package com.renvalio.menu.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * The notice under the menu's header (busy or offline restaurant): an icon beside a title and a
 * description. It stays hidden until [animateIn] fades it in.
 */
class MenuLandingPageNoticeCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val icon = ImageView(context)
    private val titleView = TextView(context)
    private val descriptionView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        visibility = View.GONE
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(icon)
        addView(
            LinearLayout(context).apply {
                orientation = VERTICAL
                setPadding(padding, 0, 0, 0)
                addView(titleView)
                addView(descriptionView)
            }
        )
    }

    fun bind(title: String, description: String, iconResId: Int) {
        titleView.text = title
        descriptionView.text = description
        descriptionView.isVisible = description.isNotEmpty()
        icon.setImageResource(iconResId)
    }

    /**
     * Shows the card and fades it in over [duration] milliseconds.
     */
    fun animateIn(duration: Long) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(duration).start()
    }
}
