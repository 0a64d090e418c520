/*
 * Composable lambdas for loading placeholders, held once in an object so callers reuse them.
 */
package app.howitworks

import androidx.compose.runtime.Composable

internal object TelleNiaLoadingSingletons {
  /**
   * The index must be within the loadingItems() list, whose entry names the item.
   */
  val loadingItemsLambda: @Composable d1.q.(Int) -> Unit =
    { index ->
       loadingItem(name = loadingItems()[index]) }
  val loadingItemLambda: @Composable d1.q.() -> Unit = { primaryActionItem { } }
  val loadingProgressLambda: @Composable d1.q.() -> Unit = { secondaryActionItem { } }
  val loadingFooterLambda: @Composable () -> Unit = { loadingProgress() }
}
