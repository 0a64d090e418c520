package countryswitchdi

import app.core.AppComponent
import com.renvalio.dalvetro.ui.BraneNexFragment

/**
 * The view-based country picker's component, built from the app's component.
 */
internal interface BraneNexComponent {

    fun inject(fragment: BraneNexFragment)

    fun interface Factory {
        fun create(appComponent: AppComponent): BraneNexComponent
    }
}
