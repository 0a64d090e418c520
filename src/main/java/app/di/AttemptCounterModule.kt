/*
 * Supplies a new AttemptCounter on every call; it keeps no instance.
 */
package app.di

import app.retry.AttemptCounter

object AttemptCounterModule {

    fun provideAttemptCounter(): AttemptCounter = AttemptCounter()
}
