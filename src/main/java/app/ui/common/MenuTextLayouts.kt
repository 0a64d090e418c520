package app.ui.common

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/**
 * Incrementing line height multiplier from 1.0 to 1.2 and no extra padding between text lines
 *
 * Uses the simple break strategy.
 */
fun buildStaticLayout(text: String, viewWidth: Int, paint: TextPaint): StaticLayout = StaticLayout.Builder
    .obtain(text, 0, text.length, paint, viewWidth)
    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
    .setLineSpacing(0f, 1.2f) // 120% line height
    .setIncludePad(false) // disable fonts top and bottom padding for first and last lines
    .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
    .build()
