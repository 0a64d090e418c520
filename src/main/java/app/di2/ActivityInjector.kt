/*
 * Declares an injector that fills a MiviTiaScreen's dependencies, built from an AppComponent
 * through its Builder.
 */
package app.di2

import app.core.AppComponent
import app.mivitia.MiviTiaScreen

interface ActivityInjector {
    fun inject(target: MiviTiaScreen)

    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): ActivityInjector
    }
}
