package reader

import com.privomex.dorrerio.internal.model.Configuration
import kotlinx.coroutines.flow.Flow

/**
 * One source of the feature configuration: emits what it holds, and again whenever that changes.
 */
internal interface ConfigurationReader {
    fun read(): Flow<Configuration>
}
