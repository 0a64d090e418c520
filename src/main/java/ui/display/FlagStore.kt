package ui.display

import androidx.compose.runtime.ProvidableCompositionLocal as w1_2
import androidx.compose.runtime.compositionLocalOf as d

/**
 * Starts as false; only code in this file can reassign it.
 */
var flag: w1_2<Boolean> = d { false }
    private set
