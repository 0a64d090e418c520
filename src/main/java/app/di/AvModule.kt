/*
 * Builds a ContentCardEventLogger around the given KirkLogger.
 */
package app.di

import app.braze.ContentCardEventLogger
import kirk.logging.KirkLogger

class AvModule {
    fun provideAvClient(kirk: KirkLogger) = ContentCardEventLogger(kirk)
}
