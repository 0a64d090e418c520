/*
 * A read-only debug row that shows the screen size in density-independent pixels and in raw
 * pixels, taken from the display metrics.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings

class ScreenMetricsPreference(
    preferenceFragment: PreferenceFragmentCompat
) : DebugPreference(
    preferenceFragment,
    DebugStrings.pref_debug_screen_metrics
) {

    override fun bind() {
        val metrics = context.resources.displayMetrics

        val widthPixels = metrics.widthPixels
        val denisty = metrics.density
        val widthDpi = widthPixels.toFloat()
        val heightDpi = metrics.heightPixels

        // The row only shows information, so taps are disabled.
        preference.isSelectable = false
        // The dip values divide pixels by density. For example, a width of 1080 px at density
        // 2.625 gives about 411.43 dip. heightDpi is an Int, but dividing it by the Float density
        // gives a Float.
        preference.summary = ("dip width: " + widthDpi / denisty
                + "\ndip height: " + heightDpi / denisty
                + "\npx width: " + metrics.widthPixels
                + "\npx height: " + metrics.heightPixels
                + "\n")
    }
}
