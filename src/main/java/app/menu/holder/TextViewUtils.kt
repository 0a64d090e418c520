/*
 * Shared TextView and View extensions for the menu holders. They set typeface weight, set a text
 * color from a theme attribute, hide a view with a fade, format price deltas and set text while
 * showing the view. They act only on the receiver view and keep no state of their own.
 */
package app.menu.holder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.MenuStrings
import pieview.JetFont
import pieview.jetTypeface
import pieview.resolveThemeResourceId

/**
 * Extension functions for TextView and View operations shared by the menu view holders.
 */
object TextViewUtils {
    fun TextView.setTextStyle(style: TextWeight) {
        typeface = when (style) {
            TextWeight.REGULAR -> jetTypeface(context, JetFont.Regular)
            TextWeight.BOLD -> jetTypeface(context, JetFont.Bold)
        }
    }

    /**
     * attr is a theme attribute that is resolved to a color resource id and then read as a color.
     * Both ColorTokens values and android.R.attr.textColorPrimary are passed here.
     */
    fun TextView.setTextColorAttr(attr: Int) {
        setTextColor(ContextCompat.getColor(context, context.resolveThemeResourceId(attr)))
    }

    /**
     * Fades alpha to 0 over 200 ms and then sets GONE once the animation ends; alpha is left at 0
     * afterward.
     */
    fun View.hideWithFade() {
        animate()
            .alpha(0f)
            .setDuration(200L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }
            })
    }

    /**
     * Formats price into the minus template, and setPricePlus uses the plus template. Neither call
     * changes visibility.
     */
    fun TextView.setPriceMinus(price: String) {
        text = context.getString(MenuStrings.complex_item_price_minus, price)
    }

    fun TextView.setPricePlus(price: String) {
        text = context.getString(MenuStrings.complex_item_price_plus, price)
    }

    fun TextView.showPriceView() {
        visibility = View.VISIBLE
    }

    fun TextView.setTextAndShow(text: String) {
        this.text = text
        visibility = View.VISIBLE
    }
}
