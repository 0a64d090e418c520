/*
 * Builds a StaticLayout covering a whole string, wrapped to the given width with the given paint.
 */
package com.renvalio.restaurantinfo.ui

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

// Left-aligned layout without font padding, using the simple break strategy
internal fun buildStaticLayout(text: String, viewWidth: Int, paint: TextPaint): StaticLayout {
    // Zero extra spacing and a multiplier of one keep each line at the font's own height.
    return StaticLayout.Builder.obtain(text, 0, text.length, paint, viewWidth)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setLineSpacing(
            0f,
            1f
        ).setIncludePad(false)
        .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE).build()
}
