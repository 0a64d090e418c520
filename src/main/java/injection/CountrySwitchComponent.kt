package injection

import app.core.AppComponent
import com.renvalio.dalvetro.ui.BraneNexActivity
import com.renvalio.navigation.destinations.branenex.SwitchCountryDestination

/**
 * The country picker's component, built from the app's component and the picker's arguments.
 */
interface CountrySwitchComponent {

    fun inject(activity: BraneNexActivity)

    fun interface Factory {
        fun create(appComponent: AppComponent, args: SwitchCountryDestination.Args): CountrySwitchComponent
    }
}
