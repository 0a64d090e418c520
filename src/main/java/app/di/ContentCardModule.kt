/*
 * Builds a new ContentCardEventLogger over the given KirkLogger on each call.
 */
package app.di

import app.braze.ContentCardEventLogger
import kirk.logging.KirkLogger

class ContentCardModule {

    fun provideContentCardEventLogger(kirkLogger: KirkLogger): ContentCardEventLogger = ContentCardEventLogger(kirkLogger)
}
