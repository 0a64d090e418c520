/*
 * Hosts the Compose offers carousel inside a classic View: the host hands over an OfferResult,
 * which is held in Compose state, and Content redraws with it.
 */
package com.renvalio.menu.offers.landingoffers.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.theme.JetTheme
import menu.offers.carousel.OffersCarousel
import offers.OfferResult

/**
 * The restaurant's offers in the menu header, one card or a carousel as the result says.
 */
class ComposeOffersCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Compose state, so each assignment recomposes Content; it stays null until
     * setOffersCarouselMode is first called.
     */
    private var currentMode: OfferResult? by mutableStateOf(null)

    fun setOffersCarouselMode(mode: OfferResult) {
        currentMode = mode
    }

    @Composable
    override fun Content() {
        // Draws nothing until a mode has been set.
        val mode = currentMode ?: return
        JetTheme {
            // The click callback ignores both of its arguments.
            OffersCarousel(offersCarouselMode = mode) { _, _ -> }
        }
    }
}
