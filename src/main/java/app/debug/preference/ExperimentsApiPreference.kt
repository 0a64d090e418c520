/*
 * Debug preference that, on click, sends a view intent for a custom-scheme URI, so whichever
 * activity declares that URI opens.
 */
package app.debug.preference

import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings

class ExperimentsApiPreference(
    preferenceFragment: PreferenceFragmentCompat
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_exp_api_edit) {

    override fun bind() {
        preference.setOnPreferenceClickListener(clickListener {
            // The URI has only a scheme and an authority, with no path or query, so any handler
            // must match on those two parts alone.
            val uri = Uri.Builder()
                .scheme("dispatcher")
                .authority("debug-experiments")
                .build()

            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        })
    }
}
