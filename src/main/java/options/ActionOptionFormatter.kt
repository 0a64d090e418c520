package options

import android.content.res.Resources
import com.renvalio.helpcentre.R
import configuration.HelpConfiguration

/**
 * Words the ways customer service can be reached, as in "Contact us by chat, phone or email".
 */
object ActionOptionFormatter {

    enum class Option(val labelRes: Int) {
        CHAT(R.string.help_contact_option_chat),
        PHONE(R.string.help_contact_option_phone),
        EMAIL(R.string.help_contact_option_email),
    }

    /**
     * Empty when there is no option. The options keep the order of [Option]; the phone option
     * names the support number when the configuration has one.
     */
    fun format(options: Set<Option>, resources: Resources, helpConfiguration: HelpConfiguration): String {
        val labels = Option.values().filter { it in options }.map { option ->
            val label = resources.getString(option.labelRes)
            val phone = helpConfiguration.customerServiceConfig.supportPhone
            if (option == Option.PHONE && !phone.isNullOrEmpty()) "$label ($phone)" else label
        }
        if (labels.isEmpty()) return ""
        val joined = if (labels.size == 1) {
            labels[0]
        } else {
            resources.getString(
                R.string.help_contact_options_last,
                labels.dropLast(1).joinToString(", "),
                labels.last(),
            )
        }
        return resources.getString(R.string.help_contact_options, joined)
    }
}
