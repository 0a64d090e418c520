/*
 * Switches for a help form; booleans default to false, the pattern to empty.
 */
package helpcentre

data class HelpFormConfig(
    val isPersonalInfoNeeded: Boolean = false,
    val isFreeTextOrderNumberEnabled: Boolean = false,
    val isFreeTextContactReasonEnabled: Boolean = false,
    val orderIdRegex: String = "",
    val isLocalisedRemoteMessage: Boolean = false,
)
