/*
 * Gathers, under one object, the string resource ids that the address search's error screen and
 * dialogs look up. Each id is read from the location module's R.
 */
package app.strings

import com.renvalio.location.R

/**
 * The string resources the address search's error screen and dialogs name.
 */
object SharedIds {
    /**
     * Each id is read once, when SharedIds is first used, and is then held as a plain Int.
     */
    val one_address_autocomplete_no_results_title: Int = R.string.one_address_autocomplete_no_results_title
    val one_address_autocomplete_no_results_subtitle: Int = R.string.one_address_autocomplete_no_results_subtitle
    val location_error_generic_title: Int = R.string.location_error_generic_title
    val location_error_generic_description: Int = R.string.location_error_generic_description
    val connection_error_dialog_title: Int = R.string.connection_error_dialog_title
    val connection_error_dialog_body: Int = R.string.connection_error_dialog_body
    val error_location_unable_to_locate_title: Int = R.string.error_location_unable_to_locate_title
    val error_location_unable_to_locate_description: Int = R.string.error_location_unable_to_locate_description
    val location_ok: Int = R.string.location_ok
    val change_country_dialog_title: Int = R.string.change_country_dialog_title
    val change_country_to_je_country_dialog_description: Int = R.string.change_country_to_je_country_dialog_description
    val change_country_to_non_je_country_dialog_description: Int = R.string.change_country_to_non_je_country_dialog_description
    val yes_button: Int = R.string.yes_button
    val continue_button: Int = R.string.continue_button
    /**
     * This one comes from the platform's android.R, not the location module's R.
     */
    val cancel: Int = android.R.string.cancel
}
