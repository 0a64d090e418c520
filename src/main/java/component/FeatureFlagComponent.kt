package component

import app.core.AppComponent
import com.renvalio.configuration.flags.feature.FeatureFlagFragment

/**
 * Builder needs the app component before build is called.
 */
interface FeatureFlagComponent {

    fun inject(featureFlagFragment: FeatureFlagFragment)

    interface Builder {

        fun appComponent(appComponent: AppComponent): Builder

        fun build(): FeatureFlagComponent
    }
}
