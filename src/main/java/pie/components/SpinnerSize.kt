/*
 * Spinner sizes, smallest first. PieSpinnerTokens maps each to a diameter from 16 dp to 48 dp.
 */
package pie.components

enum class SpinnerSize {
  ExtraSmall,
  Small,
  Medium,
  Large,
  ExtraLarge,
}
