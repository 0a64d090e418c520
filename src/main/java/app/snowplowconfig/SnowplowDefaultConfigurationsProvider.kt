package app.snowplowconfig

import android.content.Context

/**
 * The tracker configurations used until, or instead of, the remote configuration: one tracker
 * under [namespace], reporting the app's package name as its app id.
 */
class SnowplowDefaultConfigurationsProvider(
  private val namespace: String,
) {
  fun configurations(context: Context): List<an0.b_2.ConfigurationBundle> =
    listOf(
      an0.b_2.ConfigurationBundle(
        namespace = namespace,
        appId = context.packageName,
      ),
    )
}
