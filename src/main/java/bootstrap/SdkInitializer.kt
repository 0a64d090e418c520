/*
 * Single object that sets up the SDK by calling configure on the given configuration.
 */
package bootstrap

import android.app.Application
import sdk.AnalyticsClient
import sdk.SdkConfiguration

object SdkInitializer {
    fun initialize(application: Application, analytics: AnalyticsClient, configuration: SdkConfiguration) {
        configuration.configure()
    }
}
