package reader

import android.content.res.Resources
import androidx.annotation.RawRes
import com.privomex.dorrerio.internal.model.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

/**
 * The configuration shipped with the app as a raw resource, so one exists without any network
 * access.
 */
internal class BundledConfigurationReader(
    private val resources: Resources,
    @RawRes private val configurationResource: Int,
    private val json: Json,
) : ConfigurationReader {

    override fun read(): Flow<Configuration> = flow {
        val text = resources.openRawResource(configurationResource).bufferedReader().use { it.readText() }
        emit(json.decodeFromString(Configuration.serializer(), text))
    }
}
