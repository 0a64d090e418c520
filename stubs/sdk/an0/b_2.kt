// Stand-in for the Snowplow Android tracker SDK, which no registry serves here; the app names its
// classes by their obfuscated names. an0.b_2 is the SDK's entry point: it sets up the default
// tracker from the remote configuration's address and the bundled default configurations, and
// hands it out. No remote configuration is fetched: the default configurations are used.
package an0

import android.content.Context
import androidx.core.util.Pair

object b_2 {
    @Volatile
    private var defaultTracker: cn0.b_2? = null

    /**
     * The default tracker, or null until [h] has set one up.
     */
    @JvmStatic
    fun d(): cn0.b_2? = defaultTracker

    /**
     * Sets up one tracker for each default configuration bundle; the first becomes the default
     * tracker. [onInit] gets the namespaces of the trackers set up and the version of the
     * configuration in use.
     */
    @JvmStatic
    fun h(
        context: Context,
        remoteConfiguration: bn0.q,
        defaultBundles: List<ConfigurationBundle>,
        defaultBundleVersion: Int,
        onInit: ((Pair<List<String>, Int>) -> Unit)?,
    ) {
        val trackers = defaultBundles.map { bundle ->
            cn0.b_2(
                namespace = bundle.namespace,
                appId = bundle.appId ?: context.packageName,
                endpoint = remoteConfiguration.endpoint,
            )
        }
        synchronized(this) {
            if (defaultTracker == null) {
                defaultTracker = trackers.firstOrNull()
            }
        }
        onInit?.invoke(Pair(trackers.map { it.namespace }, defaultBundleVersion))
    }

    /**
     * One tracker's default configuration: its namespace and the app id it reports.
     */
    class ConfigurationBundle(
        val namespace: String,
        val appId: String? = null,
    )
}
