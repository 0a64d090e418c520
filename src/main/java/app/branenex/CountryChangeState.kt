/*
 * Marks whether a country switch has finished or is still pending.
 */
package app.branenex

sealed class CountryChangeState {
	object Complete : CountryChangeState()
	object Pending : CountryChangeState()
}
