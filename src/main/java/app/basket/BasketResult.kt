/*
 * Adds a tap helper that runs a side effect only on a successful loaded-data outcome and returns
 * the same outcome unchanged, failures included.
 */
package app.basket

import app.zallefen.ZalleFenData
import result.Result2 as Outcome

fun Outcome<Unit, ZalleFenData.Loaded>.tapOnSuccess(block: (ZalleFenData.Loaded) -> Unit) =
  tapSuccessResult(block)

@Suppress("IMPLICIT_CAST_TO_ANY", "UNREACHABLE_CODE")
private fun Outcome<Unit, ZalleFenData.Loaded>.tapSuccessResult(
  block: (ZalleFenData.Loaded) -> Unit
): Outcome<Unit, ZalleFenData.Loaded> {
  when (this) {
    is Outcome.Failure -> return this
    is Outcome.Success -> block(value)
  }
  return this
}
