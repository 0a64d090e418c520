/*
 * Recolours a collapsing toolbar as its AppBarLayout scrolls. When fully collapsed it tints menu
 * and navigation icons with the brand colour, shows the title in the default content colour and
 * asks for a dark status bar. At every other offset it uses the light tint, a transparent title
 * and a light status bar. onOffsetChanged drives all three helpers, and applyTintColor remembers
 * the last resource id so repeated offsets skip re-tinting.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.privomex.style.R
import statusbar.StatusBarAppearance
import theme.ThemeAttributes
import kotlin.math.abs

class MenuLandingPageToolBar(
    context: Context, attrs: AttributeSet?
) : Toolbar(context, attrs), AppBarLayout.OnOffsetChangedListener {

    /**
     * Holds the last applied colour resource id; starting at -1 lets the first call through for
     * any other id.
     */
    private var currentTintColor: Int = -1
    /**
     * Resolved once, on first use, against the toolbar's own context.
     */
    private val tintOffColorResIdLazy: Lazy<Int> = lazy {
        ThemeAttributes.resolveResourceId(context, R.attr.jetInteractiveLight)
    }

    private fun applyTintColor(@ColorRes tintColor: Int) {
        // Offsets arrive on every scroll frame, so a repeated id returns here instead of
        // re-wrapping every icon.
        if (tintColor == currentTintColor) {
            return
        }
        currentTintColor = tintColor

        if (menu.size() != 0) {
            val size = menu.size()
            var i = 0
            while (i < size) {
                val menuItem = menu.getItem(i)
                // Each icon is replaced by a tinted, mutated copy, and a later call tints that
                // copy again.
                menuItem.icon = tintDrawable(menuItem.icon, tintColor)
                i++
            }
        }
        navigationIcon?.let { icon ->
            navigationIcon = tintDrawable(icon, tintColor)
        }
    }

    private fun applyTitleColor(@ColorInt titleColor: Int) {
        // The toolbar is expected to be hosted in a CollapsingToolbarLayout
        val layoutParent = parent as CollapsingToolbarLayout
        setTitleTextColor(titleColor)
    }

    private fun applyLightStatusBar() {
        StatusBarAppearance.setLightStatusBar(rootView)
    }

    private fun applyDarkStatusBar() {
        StatusBarAppearance.setDarkStatusBar(rootView)
    }

    private fun tintDrawable(drawable: Drawable, @ColorRes colorRes: Int): Drawable {
        val wrap = DrawableCompat.wrap(drawable)
        val mutableDrawable = wrap.mutate()
        // The argument is a colour resource id, not a colour value, which is why callers pass
        // resolveResourceId results.
        val color = ContextCompat.getColor(context, colorRes)
        DrawableCompat.setTint(mutableDrawable, color)
        return mutableDrawable
    }

    private fun getTintOffColorResId(): Int {
        return tintOffColorResIdLazy.value
    }
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        if (appBarLayout == null) return

        // i is the vertical offset: 0 when fully expanded and negative while collapsing. With a
        // totalScrollRange of 300, an offset of -300 takes the collapsed styling, while -150 and 0
        // both get the expanded styling.
        when {
            i == 0 -> {
                applyTintColor(getTintOffColorResId())
                applyTitleColor(Color.TRANSPARENT)
                applyLightStatusBar()
            }

            else -> if (abs(i) >= appBarLayout.totalScrollRange) {
                applyTintColor(
                    ThemeAttributes.resolveResourceId(
                        appBarLayout.context,
                        R.attr.jetContentInteractiveBrand
                    )
                )

                applyTitleColor(
                    ThemeAttributes.resolveColor(appBarLayout.context, R.attr.jetContentDefault)
                )

                applyDarkStatusBar()
            } else {
                applyTintColor(getTintOffColorResId())
                applyTitleColor(Color.TRANSPARENT)
                applyLightStatusBar()
            }
        }
    }
}
