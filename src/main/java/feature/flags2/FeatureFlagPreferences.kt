/*
 * Turns the flag keys in a FlagValues into Android ListPreference rows for manual override. The
 * keys come either from the current country's map or from the default map minus the country's
 * keys. Only the keys are used: the stored booleans are ignored, and every row starts at the
 * disabled value.
 */
package feature.flags2

import android.content.Context
import android.preference.ListPreference
import android.preference.Preference
import android.widget.Toast
import app.config.Country
import px.R
import java.util.Locale

/**
 * Builds list preferences that allow flags to be manually set to a particular value.
 */
class FeatureFlagPreferences(
    private val countryCode: Country,
    private val featureFlags: FlagValues?
) {

    /**
     * Returns the default flags that are not present in
     * the assigned country's flags collection.
     */
    private fun mergeFlags(
        featureFlagsMapAll: Map<String, Map<String, Boolean>>?
    ): Map<String, Boolean> {
        // A null outer map, or no entry under the country name, gives an empty map. For example, a
        // default map of {a, b} and a country map of {b} give {a}.
        val featureFlagsMap = featureFlagsMapAll?.let { it[countryCode.name] } ?: mapOf()
        val defaultFlagsMap = featureFlagsMapAll?.let { it["default"] } ?: mapOf()

        return defaultFlagsMap - featureFlagsMap.keys
    }

    private fun showDefaultExplanation(context: Context) {
        val message = context.getString(R.string.default_explanation, countryCode.name)
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun buildPreferences(
        context: Context,
        filter: PreferenceScope
    ): List<Preference> {
        val featureFlagsMap = featureFlags?.getCountryFeatureFlags()
        val entriesMap = when (filter) {
            PreferenceScope.DEFAULT -> {
                // The toast is shown on every DEFAULT build, before the list is made.
                showDefaultExplanation(context)
                mergeFlags(featureFlagsMap)
            }
            PreferenceScope.PER_COUNTRY -> {
                featureFlagsMap?.let { it[countryCode.name] } ?: mapOf()
            }
        }

        // A null FlagValues or a missing country gives an empty list. The summary %s lets
        // ListPreference show the selected entry.
        return entriesMap.entries.map { (key, _) ->
            ListPreference(context).apply {
                this.key = key
                title = key.uppercase(Locale.getDefault())
                setEntries(R.array.flag_entries)
                setEntryValues(R.array.flag_entry_values)
                value = context.getString(R.string.disabled_value)
                summary = "%s"
            }
        }
    }

    enum class PreferenceScope {
        PER_COUNTRY,
        DEFAULT
    }

}
