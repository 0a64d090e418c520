package ui.display

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf as d

/**
 * Starts as false; only code in this file can reassign it.
 */
var flag: ProvidableCompositionLocal<Boolean> = d { false }
    private set
