package app.theme

import androidx.compose.ui.text.font.FontWeight

/**
 * Weight paired with the regular font files.
 */
internal val FontWeight.Companion.Regular: FontWeight
    get() = Normal
