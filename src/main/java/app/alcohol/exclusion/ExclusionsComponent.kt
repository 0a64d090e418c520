package app.alcohol.exclusion

import app.core.AppComponent

/**
 * The alcohol exclusion screen's component, built from the app's component.
 */
interface ExclusionsComponent {

    fun inject(activity: ExclusionsActivity)

    fun interface Factory {
        fun create(appComponent: AppComponent): ExclusionsComponent
    }
}
