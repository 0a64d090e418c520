/*
 * Accepts any float value and discards it without side effects.
 */
package orderdetails.composable

internal object IgnoreFloatCallback : Function1<Float, Unit> {
  override fun invoke(value: Float) {
  }
}
