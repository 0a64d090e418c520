/*
 * Supplies a system clock in UTC for time-based code.
 */
package app.restaurantinfo.di

import java.time.Clock

abstract class ClockProvider {

  companion object {
    fun provideSystemClock(): Clock = Clock.systemUTC()
  }
}
