/*
 * Debug-screen entry that launches FeatureFlagActivity with the current country and environment as
 * extras. The environment comes from the override stored in DebugPreferences. It is resolved
 * through Environment.fromName with Environment.LIVE passed as the second argument.
 */
package app.debug.preference

import android.content.Intent
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.config.Country
import app.debug.DebugPreferences
import app.debug.strings.DebugStrings
import environment.Environment
import com.renvalio.configuration.flags.feature.FeatureFlagActivity

class FeatureFlagsPreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val countryCode: Country,
    private val debugPreferences: DebugPreferences,
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_feature_flags_key) {

    override fun bind() {
        preference.setOnPreferenceClickListener(clickListener {
            val intent = Intent(context, FeatureFlagActivity::class.java)
                .putExtras(buildArguments())

            context.startActivity(intent)
        })
    }

    private fun buildArguments(): Bundle {
        // A null override is passed on as an empty string.
        val environment = Environment.fromName(
            debugPreferences.getEnvironmentOverride() ?: "",
            Environment.LIVE
        )
        return Bundle().apply {
            // The country is looked up again from its enum name, ignoring case, and stored as a
            // Serializable extra.
            putSerializable(ARG_COUNTRY_CODE, Country.valueOfIgnoreCase(countryCode.name))
            putSerializable(ARG_ENVIRONMENT, environment)
        }
    }

    companion object {
        /**
         * Extra keys; the launched activity reads the values back by these exact strings.
         */
        private const val ARG_COUNTRY_CODE = "countryCode"
        private const val ARG_ENVIRONMENT = "environment"
    }
}
