package reader

import com.privomex.dorrerio.internal.model.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * The cached configuration, emitted again each time a fetch stores a new one.
 */
internal class CachedConfigurationReader(private val cache: ConfigurationCache) : ConfigurationReader {

    override fun read(): Flow<Configuration> = flow {
        emitAll(cache.configuration)
    }
}
