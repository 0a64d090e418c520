package reader

import com.privomex.dorrerio.internal.model.Configuration
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json

/**
 * The last configuration fetched, kept in [file] across starts. Before the first fetch it holds an
 * empty configuration with timestamp 0, which any bundled one outdates.
 */
internal class ConfigurationCache(private val file: File, private val json: Json) {

    private val state by lazy {
        MutableStateFlow(
            if (file.exists()) {
                json.decodeFromString(Configuration.serializer(), file.readText())
            } else {
                Configuration(timestamp = 0, features = emptyMap())
            }
        )
    }

    val configuration: StateFlow<Configuration>
        get() = state

    /**
     * Stores a fetched configuration document; one that does not decode throws and leaves the
     * cache as it was.
     */
    fun store(document: String) {
        val configuration = json.decodeFromString(Configuration.serializer(), document)
        file.writeText(document)
        state.value = configuration
    }
}
