/*
 * Spinner colour variants. PieSpinnerTokens maps each one to a theme content colour.
 */
package pie.components

enum class SpinnerVariant {
  Brand,
  Secondary,
  Inverse,
}
