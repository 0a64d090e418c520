/*
 * Returns a new AttemptCounter on each call; no shared state.
 */
package app.di

import app.retry.AttemptCounter

object EvModule {
    fun provideEvClient() = AttemptCounter()
}
