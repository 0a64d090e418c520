/*
 * Turns settings data into views. bindItems clears the list container and inflates a TextView row
 * for each Link item, in list order, and sends each row's click to the Listener. bindState writes
 * the version name into the version label through a string resource.
 */
package settings

import android.view.LayoutInflater
import android.widget.TextView
import com.renvalio.settings.R
import databinding.FragmentSettingsBinding
import model.SettingsItem
import model.SettingsState

/** Shows the legacy settings list: one row per item, each tap reported to [listener]. */
class SettingsBinder(
    private val binding: FragmentSettingsBinding,
    private val listener: Listener,
) {

    interface Listener {
        fun onItemClick(item: SettingsItem.Link)
    }

    fun bindItems(items: List<SettingsItem>) {
        val list = binding.settingsList
        // Clearing first means a second bind replaces the rows instead of adding a duplicate set.
        list.removeAllViews()
        val inflater = LayoutInflater.from(list.context)
        items.forEach { item ->
            when (item) {
                is SettingsItem.Link -> {
                    // Passing false for attachToRoot gives the row the list's layout params, but
                    // the row is only attached by the addView call below.
                    val row = inflater.inflate(R.layout.main_settings_item, list, false) as TextView
                    row.setText(item.title)
                    row.setOnClickListener { listener.onItemClick(item) }
                    list.addView(row)
                }
            }
        }
    }

    fun bindState(state: SettingsState) {
        binding.settingsVersion.text =
            binding.root.context.getString(R.string.main_settings_item_version, state.versionName)
    }
}
