/*
 * Holds a single composable lambda that emits nothing when invoked.
 */
package assistant.ui

import androidx.compose.runtime.Composable

private object IntroQuickReplyChipsLambda1 {
    val instance: @Composable () -> Unit = {  }
}
