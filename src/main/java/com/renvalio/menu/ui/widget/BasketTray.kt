/*
 * Renders a basket bar whose colours and visible parts are set through the BasketTrayView
 * interface. A caller picks one colour state (incomplete, complete, brand or loading). Each state
 * repaints the background, the basket icon and some of the text views. The show and hide calls
 * separately toggle and fill the status, quantity, total price and loading-status views. All
 * colours come from theme attributes resolved against a fixed theme wrapper, and state methods
 * change only colours, so both kinds of call are needed for a full appearance.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import basket.BasketTrayView
import com.privomex.style.R
import databinding.BasketTrayBinding
import theme.ThemeAttributes

class BasketTray(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), BasketTrayView {

    /**
     * Every attribute lookup below goes through this wrapper, so jet attributes resolve from
     * Theme_Jet even when the surrounding screen uses another theme.
     */
    private val reThemedContext = ContextThemeWrapper(context, R.style.Theme_Jet)
    /**
     * Inflated with the wrapper's inflater so child views also pick up Theme_Jet, and attached
     * directly to this layout as their parent.
     */
    private val binding = BasketTrayBinding.inflate(LayoutInflater.from(reThemedContext), this)

    override fun showIncompleteState() {
        // Resolves the attribute to a colour resource id and then loads that colour, while the
        // complete and brand states resolve the colour value directly.
        setBackgroundColor(
            ContextCompat.getColor(
                reThemedContext,
                ThemeAttributes.resolveResourceId(reThemedContext, R.attr.jetInteractiveSecondary)
            )
        )
        applyIconTint(R.attr.jetInteractiveBrand)
        applyTextColor(binding.statusTextView, R.attr.jetInteractivePrimary)
        applyTextColor(binding.totalPriceTextView, R.attr.jetInteractivePrimary)
        applyTextColor(binding.quantityTextView, R.attr.jetInteractiveSecondary)
        // The quantity badge gets the incomplete background here and the complete one in
        // showCompleteState; the brand and loading states leave whichever badge was set last.
        binding.quantityTextView.background = ContextCompat.getDrawable(
            reThemedContext,
            com.renvalio.menu.R.drawable.basket_quantity_bg_incomplete
        )
    }

    override fun hideStatus() {
        binding.statusTextView.visibility = View.GONE
    }

    override fun hideQuantity() {
        binding.quantityTextView.visibility = View.GONE
    }

    override fun showBrandState() {
        // Recolours only the loading-status text, so the status, price and quantity views keep
        // their colours from the previous state.
        setBackgroundColor(ThemeAttributes.resolveColor(reThemedContext, R.attr.jetInteractiveBrand))
        applyIconTint(R.attr.jetInteractiveInverse)
        applyTextColor(binding.loadingStatusTextView, R.attr.jetInteractiveInverse)
    }

    override fun showCompleteState() {
        setBackgroundColor(ThemeAttributes.resolveColor(reThemedContext, R.attr.jetInteractiveBrand))
        applyIconTint(R.attr.jetInteractiveInverse)
        applyTextColor(binding.statusTextView, R.attr.jetInteractiveInverse)
        applyTextColor(binding.totalPriceTextView, R.attr.jetInteractiveInverse)
        applyTextColor(binding.quantityTextView, R.attr.jetInteractiveBrand)
        binding.quantityTextView.background = ContextCompat.getDrawable(
            reThemedContext,
            com.renvalio.menu.R.drawable.basket_quantity_bg_complete
        )
    }

    override fun hideTotalPrice() {
        binding.totalPriceTextView.visibility = View.GONE
    }

    override fun showLoading() {
        setBackgroundColor(
            ContextCompat.getColor(
                reThemedContext,
                ThemeAttributes.resolveResourceId(reThemedContext, R.attr.jetInteractiveSecondary)
            )
        )
        applyIconTint(R.attr.jetInteractivePrimary)
        applyTextColor(binding.loadingStatusTextView, R.attr.jetInteractivePrimary)
    }

    override fun showLoadingStatus() {
        binding.loadingStatusTextView.visibility = View.VISIBLE
    }

    override fun hideLoadingStatus() {
        binding.loadingStatusTextView.visibility = View.GONE
    }

    /**
     * Writes to the same status view as showStatusMessage, making it visible before setting the
     * text.
     */
    override fun showMessage(message: String) {
        binding.statusTextView.visibility = View.VISIBLE
        binding.statusTextView.text = message
    }

    override fun showQuantity(quantity: Int) {
        binding.quantityTextView.visibility = View.VISIBLE
        binding.quantityTextView.text = quantity.toString()
    }

    override fun showTotalPrice(formattedPrice: String) {
        binding.totalPriceTextView.visibility = View.VISIBLE
        binding.totalPriceTextView.text = formattedPrice
    }

    override fun showStatusMessage(message: String) {
        binding.statusTextView.visibility = View.VISIBLE
        binding.statusTextView.text = message
    }

    private fun applyIconTint(@AttrRes colorRes: Int) {
        // A fresh basket drawable is loaded on every call, and the call throws if the resource
        // cannot be found.
        val basketIcon = ContextCompat.getDrawable(
            reThemedContext,
            com.renvalio.app.design.R.drawable.iconography_basket
        )!!

        // Wrapping and mutating gives this drawable its own state, so the tint does not carry over
        // to other users of the same icon resource.
        val wrappedDrawable = DrawableCompat.wrap(basketIcon)
        DrawableCompat.setTint(
            wrappedDrawable.mutate(),
            ThemeAttributes.resolveColor(reThemedContext, colorRes)
        )
        binding.basketIconImageView.setImageDrawable(wrappedDrawable)
    }

    private fun applyTextColor(view: TextView, @AttrRes colorRes: Int) {
        view.setTextColor(
            ThemeAttributes.resolveColor(reThemedContext, colorRes)
        )
    }
}
