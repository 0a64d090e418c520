/*
 * The base class for debug settings rows. The constructor resolves the context, the key string and
 * the Preference, and subclasses attach behaviour in bind. Click actions are wrapped by
 * toClickListener, whose listener always reports the click as handled.
 */
package app.debug.preference

import android.content.Context
import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

abstract class DebugPreference(
    preferenceFragmentCompat: PreferenceFragmentCompat,
    @StringRes
    preferenceKey: Int
) {

    protected val context: Context = preferenceFragmentCompat.requireContext()

    val key: String = context.getString(preferenceKey)

    /**
     * This throws if the fragment's preference screen has no entry with this key, so the screen
     * must be inflated before any subclass is constructed.
     */
    protected val preference: Preference = preferenceFragmentCompat.findPreference(key)!!

    abstract fun bind()

    companion object {

        private fun runAction(f: () -> Unit, preference: Preference?): Boolean {
            f.invoke()
            // Returning true marks the click as consumed.
            return true
        }
    }

    /**
     * This does the same as toClickListener.
     */
    protected fun clickListener(f: () -> Unit): Preference.OnPreferenceClickListener = toClickListener(f)

    protected fun toClickListener(f: () -> Unit): Preference.OnPreferenceClickListener {
        return Preference.OnPreferenceClickListener {
            runAction(f, it)
        }
    }
}
