/*
 * Defines every row of the main settings screen as one sealed subclass, and a factory that builds
 * the full list of rows for a given sign-in state. Each subclass fixes its group and view ids,
 * icon, tint, tracking name and a destination lambda in the parent constructor, while its own
 * constructor carries only the flags that change per user: isVisible, isAvailable and a few
 * payload fields. MainSettingsItemFactory.createItems reads the AuthState and feature, build and
 * device checks, and turns them into those flags. It returns one instance of each subclass in a
 * fixed order.
 */
package app.settings.main

import account.destination.DeleteAccountDestination
import account.destination.LoginDestination
import app.navigation.addressbook.AddressBookDestination
import auth.AuthState
import auth.AuthState.Authenticated
import auth.AuthState.Unauthenticated
import auth.AuthState.UserType
import buildconfig.AppBuildConfig
import com.renvalio.navigation.destinations.branenex.SwitchCountryDestination
import com.renvalio.navigation.destinations.onboarding.OnboardingDestination
import app.config.Country
import app.util.CountryFlagProvider
import app.debug2.DebugIntentDecorator
import app.resource.ColorTokens
import app.resource.DrawableResources
import app.intents.ExclusionsIntentFlagger
import app.feedback2.FeedbackDestination
import app.help.destination.UkInfoHelpDestination
import lanralia.LanraLiaStatus
import app.garrivik.LanraliaLink
import app.language.LanguageIntentModifier
import mobileservices.MobileServicesChecker
import app.navigation.Destination
import notifications.NotificationPreferencesDestination
import settingsui.R

/**
 * Subclasses override isVisible, isAvailable and, in DalveTro, icon with their own constructor
 * properties, so the values the parent stores for these are never the ones read through the
 * instance. The destination lambda takes a Country, but none of the lambdas here use it, and rows
 * that pass no lambda return null. Rows that give no trackingName get an empty string.
 */
sealed class MainSettingsItem(
    val groupId: Int? = null,
    val itemId: Int,
    open val icon: Int? = null,
    val iconTint: Int? = ColorTokens.jetColorContentInteractiveInverse,
    open val isVisible: Boolean = true,
    open val isAvailable: Boolean = true,
    val destination: (Country) -> Destination? = { null },
    val trackingName: String = ""
) {

    // region Account
    data class AccountInfo(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_account,
        itemId = R.id.main_settings_account_info_text_view,
        icon = DrawableResources.ic_pie_people_user,
        trackingName = "ACCOUNT_INFO"
    )

    // Equality of these data classes uses only their own constructor properties, so two
    // AccountCredit rows with the same flags are equal whatever the parent holds.
    data class AccountCredit(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_account,
        itemId = R.id.main_settings_account_credit_text_view,
        icon = DrawableResources.ic_pie_pay_wallet,
        trackingName = "ACCOUNT_CREDIT"
    )

    // Passes no destination, so destination(country) returns null for this row.
    data class ChangePassword(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_account,
        itemId = R.id.main_settings_change_password_text_view,
        icon = DrawableResources.ic_pie_lock_lock,
        trackingName = "CHANGE_PASSWORD"
    )

    // The destination lambda makes a new AddressBookDestination on each call, with fixed
    // arguments.
    data class DeliveryAddresses(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_account,
        itemId = R.id.main_settings_delivery_addresses_text_view,
        icon = DrawableResources.ic_pie_location_location_pin,
        destination = { AddressBookDestination(false, null) },
        trackingName = "DELIVERY_ADDRESSES"
    )

    // Sits in the other group by groupId even though it is built among the account rows.
    data class Exclusions(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_other,
        itemId = R.id.main_self_exclusion,
        icon = DrawableResources.ic_pie_agelimit_over_18_filled,
        destination = { ExclusionsIntentFlagger() },
        trackingName = "EXCLUSIONS"
    )

    // The factory sets only visibility, so isAvailable keeps its default of true.
    data class DeleteAccount(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_delete,
        itemId = R.id.main_settings_delete_account_text_view,
        icon = DrawableResources.ic_pie_functionality_trash,
        destination = { DeleteAccountDestination() },
        trackingName = "DELETE_ACCOUNT"
    )
    // endregion

    // region Login
    data class Login(
        override val isVisible: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_login,
        itemId = R.id.main_settings_login_button,
        icon = DrawableResources.ic_pie_arrow_arrow_in_circle,
        destination = { LoginDestination() },
        trackingName = "LOGIN"
    )

    // Has no destination lambda, so destination(country) returns null for this row.
    data class Logout(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_login,
        itemId = R.id.main_settings_logout_button,
        icon = DrawableResources.ic_pie_functionality_log_out,
        trackingName = "LOGOUT"
    )
    // endregion

    // region Jet Pay
    data class LanraLiaBalance(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true,
        val status: LanraLiaStatus = LanraLiaStatus.Default
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_jet_pay,
        itemId = R.id.main_setting_jet_pay_container,
        icon = DrawableResources.ic_pie_pay_takeaway_pay,
        iconTint = ColorTokens.jetColorContentInteractiveBrand,
        destination = { LanraliaLink() },
        trackingName = "JET_PAY_BALANCE"
    )
    // endregion

    // region Signposting Items
    data class CourierSignup(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_signpost,
        itemId = R.id.main_settings_courier_signup_button,
        icon = DrawableResources.ic_pie_travel_transport_moped,
        trackingName = "COURIER_SIGNUP"
    )

    // Like CourierSignup, this row has no destination, and its availability comes straight from a
    // feature check.
    data class CorporateOrdering(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_signpost,
        itemId = R.id.main_settings_corporate_ordering_button,
        icon = DrawableResources.ic_pie_corporate_office,
        trackingName = "CORPORATE_ORDERING"
    )
    // endregion

    // region Other
    data class AppTheme(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_other,
        itemId = R.id.main_settings_app_theme,
        icon = DrawableResources.ic_pie_misc_paintbrush,
        trackingName = "APP_THEME"
    )

    // The help destination is built with no arguments, whatever Country is passed in.
    data class Help(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_help,
        itemId = R.id.main_settings_help_text_view,
        icon = DrawableResources.ic_pie_alert_info_help_circle,
        destination = { UkInfoHelpDestination() },
        trackingName = "HELP"
    )

    // lorroviaFormId is captured when the item is built. The factory never sets it, so
    // factory-made items pass null to FeedbackDestination.
    data class Feedback(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true,
        val lorroviaFormId: String? = null
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_help,
        itemId = R.id.main_settings_feedback_text_view,
        icon = DrawableResources.ic_pie_chat_chat_heart,
        destination = { FeedbackDestination(lorroviaFormId) },
        trackingName = "FEEDBACK"
    )

    // No trackingName is given, so this row reports an empty string.
    data class DataConsent(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_other,
        itemId = R.id.main_settings_cookies,
        icon = DrawableResources.ic_pie_documents_cookie_policy,
        destination = { OnboardingDestination(OnboardingDestination.Args.ConsentOnly.Default) }
    )


    // appLanguage is a var in the primary constructor, so it can be reassigned after construction,
    // and it takes part in equals and hashCode.
    data class LanguageSwitcher(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true,
        var appLanguage: AppLanguage = AppLanguage.Default
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_other,
        itemId = R.id.main_settings_language_switcher_text_view,
        icon = DrawableResources.ic_pie_travel_transport_world,
        destination = { LanguageIntentModifier() },
        trackingName = "LANGUAGE_SWITCHER"
    )

    // The destination is created anew on each call of the lambda.
    data class NotificationPreferences(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_other,
        itemId = R.id.main_settings_notification_preferences_text_view,
        icon = DrawableResources.ic_pie_notifications_notification,
        destination = { NotificationPreferencesDestination() },
        trackingName = "NOTIFICATION_PREFERENCES"
    )

    // icon has no default and is passed on to the parent, so every caller must supply a flag
    // resource. iconTint is null here instead of the default interactive inverse token.
    data class DalveTro(
        override val icon: Int?,
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_other,
        itemId = R.id.main_settings_country_switcher_text_view,
        icon = icon,
        iconTint = null,
        destination = {
            SwitchCountryDestination(SwitchCountryDestination.Args.WithDefault)
        },
        trackingName = "COUNTRY_SWITCHER"
    )

    // The factory makes this available only on devices without mobile services, and the row has no
    // destination.
    data class LocationServices(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_other,
        itemId = R.id.main_settings_location_services_text_view,
        icon = DrawableResources.ic_pie_location_location_target,
        trackingName = "LOCATION_SERVICES"
    )

    // The destination wraps DebugIntentDecorator. The factory ties its availability to the
    // areDebugOptionsAvailable lambda.
    data class Debug(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true
    ) : MainSettingsItem(
        groupId = R.id.main_setting_group_other,
        itemId = R.id.main_settings_debug_text_view,
        icon = DrawableResources.ic_pie_technology_bug,
        destination = { DebugIntentDecorator() },
        trackingName = "DEBUG"
    )
    // endregion

    // region App Version
    data class Version(
        override val isVisible: Boolean = true,
        override val isAvailable: Boolean = true,
        val version: String = ""
    ) : MainSettingsItem(
        itemId = R.id.main_settings_version_text_view
    )
    // endregion

    class MainSettingsItemFactory @JvmOverloads constructor(
        private val buildConfig: AppBuildConfig,
        private val mainSettingsFeatures: MainSettingsFeatures,
        private val countryFlagsConfig: CountryFlagProvider,
        private val areDebugOptionsAvailable: () -> Boolean = { false },
        private val mobileServicesChecker: MobileServicesChecker,
    ) {

        // Every call builds a new list with exactly one instance of every subclass. No row is ever
        // left out, and hidden or unavailable rows are marked through their flags. The order rows
        // are added in is the order returned.
        fun createItems(authState: AuthState): List<MainSettingsItem> {
            // This is a mutable list during building, but it is returned typed as a read-only
            // List.
            val settingsItems = mutableListOf<MainSettingsItem>()

            // The when must cover every AuthState case. It yields (isAuthenticated, isGuest,
            // isCorporateUser), which are read by position in this order.
            val (
                isAuthenticated,
                isGuest,
                isCorporateUser
            ) = when (authState) {
                is Authenticated -> {
                    // A Corporate user gives (true, false, true), and a Guest gives (true, true,
                    // false).
                    Triple(
                        true,
                        authState.userType == UserType.Guest,
                        authState.userType == UserType.Corporate
                    )
                }
                // When signed out, all three flags are false, so every row gated on
                // isAuthenticated is built hidden.
                Unauthenticated -> Triple(false, false, false)
            }

            // This is read once and gates the availability of the four account-detail rows below.
            // Each of them also needs its own feature check, so if this is false all four are
            // unavailable.
            val allowAuthDetails = mainSettingsFeatures.isAccountInfoEnabled()

            // Visibility and availability are independent: a signed-out user still gets an
            // AccountInfo whose isAvailable reflects the feature flag.
            settingsItems += AccountInfo(
                isVisible = isAuthenticated,
                isAvailable = allowAuthDetails
            )

            // Available only when both the account-info and account-credit checks return true.
            settingsItems += AccountCredit(
                isVisible = isAuthenticated,
                isAvailable = allowAuthDetails && mainSettingsFeatures.isAccountCreditEnabled()
            )

            // Visible for an authenticated user whose type is not Guest. Guests never see it.
            settingsItems += ChangePassword(
                isVisible = isAuthenticated && !isGuest,
                isAvailable = allowAuthDetails && mainSettingsFeatures.isChangePasswordEnabled()
            )

            // Visible to every authenticated user, Guest included. Availability needs both
            // allowAuthDetails and the delivery-addresses check.
            settingsItems += DeliveryAddresses(
                isVisible = isAuthenticated,
                isAvailable = allowAuthDetails && mainSettingsFeatures.isDeliveryAddressesEnabled()
            )

            // An authenticated Corporate user gets isVisible false here. Availability ignores
            // allowAuthDetails.
            settingsItems += Exclusions(
                isVisible = isAuthenticated && !isCorporateUser,
                isAvailable = mainSettingsFeatures.isExclusionsEnabled()
            )

            // Availability depends only on the notification feature check, not on
            // allowAuthDetails.
            settingsItems += NotificationPreferences(
                isVisible = isAuthenticated,
                isAvailable = mainSettingsFeatures.isNotificationPreferencesEnabled()
            )
            // Shown to any authenticated user, Guest and Corporate included.
            settingsItems += DeleteAccount(
                isVisible = isAuthenticated
            )
            // Shown whenever Login is hidden, since one uses isAuthenticated and the other its
            // negation.
            settingsItems += Logout(
                isVisible = isAuthenticated,
            )

            // Always built hidden here. Only its availability follows the feature check, and
            // status keeps LanraLiaStatus.Default.
            settingsItems += LanraLiaBalance(
                isVisible = false,
                isAvailable = mainSettingsFeatures.isLanraLiaEnabled()
            )

            // Login takes no isAvailable, so it keeps the parent default of true.
            settingsItems += Login(
                isVisible = !isAuthenticated
            )

            // AppTheme and Help use all defaults, so they are visible and available in every
            // state.
            settingsItems += AppTheme()

            settingsItems += Help()

            // Both conditions must hold: if hasMobileServices() returns true, the row is
            // unavailable whatever isFeedbackEnabled() returns. lorroviaFormId stays null.
            settingsItems += Feedback(
                isAvailable = !mobileServicesChecker.hasMobileServices() && mainSettingsFeatures.isFeedbackEnabled()
            )

            // Visible in every auth state, and only availability follows the consent feature
            // check.
            settingsItems += DataConsent(
                isAvailable = mainSettingsFeatures.isDataConsentEnabled()
            )

            // Available when either condition holds. For example, an internal build with the
            // feature check false still gives true. The icon is read from the flag provider on
            // every call.
            settingsItems += DalveTro(
                isAvailable = buildConfig.isInternal() || mainSettingsFeatures.isDalveTroEnabled(),
                icon = countryFlagsConfig.defaultFlagResource()
            )

            // This is the inverse of the same device check that Feedback uses.
            settingsItems += LocationServices(
                isAvailable = !mobileServicesChecker.hasMobileServices()
            )

            // Uses the same internal-or-feature rule as DalveTro, applied to the language switcher
            // check.
            val languageSwitcherAvailable = buildConfig.isInternal() || mainSettingsFeatures.isLanguageSwitcherEnabled()
            // appLanguage is left at AppLanguage.Default.
            settingsItems += LanguageSwitcher(
                isAvailable = languageSwitcherAvailable,
            )

            // The lambda is invoked on each createItems call. With the constructor default, it
            // returns false and Debug is unavailable.
            settingsItems += Debug(
                isAvailable = areDebugOptionsAvailable.invoke()
            )

            // version stays an empty string, and the row has no group, icon or tracking name.
            settingsItems += Version()

            // The two signposting rows come last and depend only on their own feature checks, not
            // on auth state.
            settingsItems += CourierSignup(
                isAvailable = mainSettingsFeatures.isCourierSignupEnabled()
            )

            settingsItems += CorporateOrdering(
                isAvailable = mainSettingsFeatures.isCorporateOrderingEnabled()
            )

            // The list holds 21 rows, one for each subclass.
            return settingsItems
        }
    }
}
