package writer

import app.remoteconfig.RemoteConfigurationFetcher
import reader.ConfigurationCache
import timber.log.Timber

/**
 * Fetches the configuration and stores it in the cache. A failed fetch (offline, an error status,
 * a document that does not decode) leaves the cache as it was, to be fetched again on the next
 * refresh.
 */
internal class CachedConfigurationWriter(
    private val fetcher: RemoteConfigurationFetcher,
    private val cache: ConfigurationCache,
) : ConfigurationWriter {

    override suspend fun write() {
        try {
            cache.store(fetcher.fetch())
        } catch (e: Exception) {
            Timber.w(e, "Feature configuration not fetched")
        }
    }
}
