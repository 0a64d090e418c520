/*
 * Provides an unscoped BasketStateHolder, so each injection gets a new instance.
 */
package app.di

import app.basket3.BasketStateHolder
import dagger.Module
import dagger.Provides

@Module
class NoOpReporterModule {

    @Provides
    fun provideNoOpReporter(): BasketStateHolder = BasketStateHolder()
}
