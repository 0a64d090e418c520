/*
 * Returns the tracker instance held by an0.b_2, and initializes it only when d() yields none.
 */
package app.snowplow

import android.app.Application
import app.snowplowconfig.SnowplowDefaultConfigurationsProvider
import app.snowplowconfig.SnowplowUrlProvider

class SnowplowFactory(
  private val application: Application,
  private val snowplowUrl: SnowplowUrlProvider,
  private val snowplowDefaultConfigurations: SnowplowDefaultConfigurationsProvider,
) {
  fun createTracker(): cn0.b_2? {
    an0.b_2
      .d()
      ?.let {
        // Tracker is already initialized, return it
        return it
      }

    // Sends to the provider's URL with the GET constant of hn0.c_2.
    val sendConfig =
      bn0.q(
        snowplowUrl.url,
        hn0.c_2.GET,
      )
    an0.b_2.h(
      application.applicationContext,
      sendConfig,
      snowplowDefaultConfigurations.configurations(application.applicationContext),
      1,
      { initResult -> onInitComplete(initResult) },
    )
    // The instance is read back through d() after h(...), so a null result is still possible here
    // and at the return.
    an0.b_2.d()?.l(jn0.c_2.VERBOSE)
    return an0.b_2.d()
  }

  private fun onInitComplete(initResult: androidx.core.util.Pair<*, *>) {}
}
