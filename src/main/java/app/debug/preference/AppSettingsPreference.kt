/*
 * Debug-screen entry that opens the system app-details settings page for this app. A click builds
 * a package: URI from the hosting activity's package name and starts the settings activity. If the
 * device has nothing to handle the intent, it shows a long toast instead.
 */
package app.debug.preference

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import app.util.ToastFactory

class AppSettingsPreference(
    private val preferenceFragment: PreferenceFragmentCompat,
    private val toaster: ToastFactory
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_app_settings) {

    override fun bind() {
        preference.setOnPreferenceClickListener(clickListener {
            val activity = preferenceFragment.requireActivity()

            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setData(Uri.parse("package:${activity.packageName}"))
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                )

            try {
                activity.startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                toaster.makeLongToast(context, DebugStrings.app_settings_unavailable)
            }
        })
    }
}
