/*
 * Gathers the string resource ids of the debug screen in one object, so callers reach them through
 * DebugStrings rather than through app.debug.R. Each field holds only the id copied from the
 * R.string entry of the same name. The text itself is looked up later through a Context or
 * Resources. Fields are kept in ASCII order of name, which makes a duplicate or a missing entry
 * easy to spot.
 */
package app.debug.strings

import app.debug.R

/**
 * The string resources of the debug screen: preference keys and messages.
 */
object DebugStrings {
    @JvmField val app_settings_unavailable: Int = R.string.app_settings_unavailable
    @JvmField val debug_strings_cleared_migration_flag: Int = R.string.debug_strings_cleared_migration_flag
    @JvmField val debug_strings_file_updated: Int = R.string.debug_strings_file_updated
    @JvmField val pref_debug_braze_information: Int = R.string.pref_debug_braze_information
    @JvmField val pref_debug_feature_flags_key: Int = R.string.pref_debug_feature_flags_key
    @JvmField val pref_debug_key_analytics_logger: Int = R.string.pref_debug_key_analytics_logger
    @JvmField val pref_debug_key_api_server: Int = R.string.pref_debug_key_api_server
    @JvmField val pref_debug_key_app_settings: Int = R.string.pref_debug_key_app_settings
    @JvmField val pref_debug_key_clear_debug_settings: Int = R.string.pref_debug_key_clear_debug_settings
    @JvmField val pref_debug_key_country: Int = R.string.pref_debug_key_country
    @JvmField val pref_debug_key_debug_crash_app: Int = R.string.pref_debug_key_debug_crash_app
    @JvmField val pref_debug_key_deeplinks_tester: Int = R.string.pref_debug_key_deeplinks_tester
    @JvmField val pref_debug_key_demo_push_notification: Int = R.string.pref_debug_key_demo_push_notification
    @JvmField val pref_debug_key_exp_api_edit: Int = R.string.pref_debug_key_exp_api_edit
    @JvmField val pref_debug_key_expired_token: Int = R.string.pref_debug_key_expired_token
    @JvmField val pref_debug_key_fail_refresh_token: Int = R.string.pref_debug_key_fail_refresh_token
    @JvmField val pref_debug_key_force_mercedes: Int = R.string.pref_debug_key_force_mercedes
    @JvmField val pref_debug_key_forced: Int = R.string.pref_debug_key_forced
    @JvmField val pref_debug_key_guest_login: Int = R.string.pref_debug_key_guest_login
    @JvmField val pref_debug_key_installation_id: Int = R.string.pref_debug_key_installation_id
    @JvmField val pref_debug_key_installer_package: Int = R.string.pref_debug_key_installer_package
    @JvmField val pref_debug_key_invalidate_token: Int = R.string.pref_debug_key_invalidate_token
    @JvmField val pref_debug_key_language: Int = R.string.pref_debug_key_language
    @JvmField val pref_debug_key_main_settings_tab: Int = R.string.pref_debug_key_main_settings_tab
    @JvmField val pref_debug_key_mock_mode_enabled: Int = R.string.pref_debug_key_mock_mode_enabled
    @JvmField val pref_debug_key_offline: Int = R.string.pref_debug_key_offline
    @JvmField val pref_debug_key_onboarding: Int = R.string.pref_debug_key_onboarding
    @JvmField val pref_debug_key_override_build_config_debug_flag: Int = R.string.pref_debug_key_override_build_config_debug_flag
    @JvmField val pref_debug_key_override_service_info: Int = R.string.pref_debug_key_override_service_info
    @JvmField val pref_debug_key_recommended: Int = R.string.pref_debug_key_recommended
    @JvmField val pref_debug_key_release_track: Int = R.string.pref_debug_key_release_track
    @JvmField val pref_debug_key_unsupported: Int = R.string.pref_debug_key_unsupported
    @JvmField val pref_debug_key_version: Int = R.string.pref_debug_key_version
    @JvmField val pref_debug_populate_takeaway_prefs_file: Int = R.string.pref_debug_populate_takeaway_prefs_file
    /**
     * Like every field here, it takes its id from R when the object starts up; a renamed or
     * removed resource fails the build at this line.
     */
    @JvmField val pref_debug_screen_metrics: Int = R.string.pref_debug_screen_metrics
}
