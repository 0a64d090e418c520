package app.flags

import android.content.res.Resources
import androidx.annotation.RawRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import feature.flags2.FlagValues

/**
 * Reads the bundled feature switches: a JSON object of country code (or "default") to flag key to
 * on/off.
 */
object FlagValuesFactory {

    fun create(resources: Resources, @RawRes resourceId: Int): FlagValues {
        val json = resources.openRawResource(resourceId).bufferedReader().use { it.readText() }
        val type = object : TypeToken<Map<String, Map<String, Boolean>>>() {}.type
        return FlagValues(Gson().fromJson<Map<String, Map<String, Boolean>>>(json, type))
    }
}
