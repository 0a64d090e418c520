/*
 * Holds the seven dependencies of RestaurantInfoViewModel and builds a new one from them each time
 * the view model provider calls create.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfiguration
import app.config.Country
import app.crashreport.CrashLogger
import app.featureflags.FeatureFlagManager
import com.renvalio.restaurantinfo.network.api.HygieneService
import com.renvalio.restaurantinfo.network.api.RestaurantInfoService
import java.time.Clock

class RestaurantInfoViewModelFactory(
    private val restaurantInfoService: RestaurantInfoService,
    private val hygieneService: HygieneService,
    private val appConfiguration: AppConfiguration,
    private val countryCode: Country,
    private val clock: Clock,
    private val crashLogger: CrashLogger,
    private val featureFlagManager: FeatureFlagManager,
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked: whatever modelClass asks for, the result is a
     * RestaurantInfoViewModel, so a request for any other class fails with a ClassCastException
     * where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RestaurantInfoViewModel(
            restaurantInfoService,
            hygieneService,
            appConfiguration,
            countryCode,
            clock,
            crashLogger,
            featureFlagManager,
        ) as T
}
