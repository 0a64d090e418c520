/*
 * A Boolean composition local that defaults to false and can only be reassigned inside this file.
 */
package ui.display

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

var flag: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
    private set
