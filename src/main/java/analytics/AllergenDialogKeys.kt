/*
 * Builds the string key for the allergen dialog from three flags, giving one of eight possible
 * keys.
 */
package analytics

import java.util.Locale

object AllergenDialogKeys {
    fun getAllergenDialogKey(
        isAuto: Boolean,
        isPhone: Boolean,
        isUrl: Boolean
    ): String {
        val autoWarning = if (isAuto) {
            AUTO_WARNING
        } else {
            WARNING
        }
        val phone = if (isPhone) {
            PHONE
        } else {
            NO_PHONE
        }
        val noUrl = if (isUrl) {
            URL
        } else {
            NO_URL
        }
        // Locale.ENGLISH keeps the output fixed across device locales. Example: isAuto true,
        // isPhone false and isUrl true give dialog_allergens_autowarning_nophone_url.
        return String.format(
            Locale.ENGLISH,
            "dialog_allergens_%1\$s_%2\$s_%3\$s",
            autoWarning,
            phone,
            noUrl
        )
    }

    private const val AUTO_WARNING = "autowarning"
    private const val WARNING = "warning"
    private const val PHONE = "phone"
    private const val NO_PHONE = "nophone"
    private const val URL = "url"
    private const val NO_URL = "nourl"
}
