/*
 * Immutable help-center block data: title, text and button string resource ids, plus an action
 * that takes a Context.
 */
package app.bottomsheet

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

@Immutable
data class HelpCenterUiModel(
    @StringRes val title: Int,
    @StringRes val text: Int,
    @StringRes val button: Int,
    val action: (context: Context) -> Unit
) : LogEvent
