/*
 * Renders the settings tab's entries by hand. Each time the view model publishes a list of
 * MainSettingsItem, the container is emptied and one inflated TextView row is added per item, with
 * its title, optional icon and tint. A tap is routed by item type. Logout and the theme picker are
 * handled on this screen, and five item types go to MainSettingsNavigator. Every other item is
 * asked for a destination for the view model's country, which opens through the app Navigator; if
 * there is none, the tap does nothing.
 */
package com.renvalio.bottomnavigation.settings.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.core.getProvided
import app.navigation.Navigator
import app.settings.main.MainSettingsItem
import com.renvalio.appsupport.theme.ThemeSwitcherFragment
import mainsettings.MainSettingsNavigator
import mainsettings.MainSettingsViewModel
import settings.R
import settings.di.SettingsComponent
import viewmodel.ViewModelFactory
import javax.inject.Inject

/**
 * The start screen of the settings tab: one row per entry the view model shows. A row with a
 * destination opens it for the app's country; the account and signpost rows open through the
 * settings navigator; the logout row logs the user out.
 */
class MainSettingsFragment : Fragment(R.layout.fragment_main_settings) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var settingsNavigator: MainSettingsNavigator

    private val viewModel: MainSettingsViewModel by viewModels { viewModelFactory }

    /**
     * Injection happens after super.onAttach, from the SettingsComponent the activity provides.
     * The fields are still set before onViewCreated first reads viewModelFactory.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().getProvided<SettingsComponent>().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = view.findViewById<LinearLayout>(R.id.main_settings_items)
        // Items are observed on the view's lifecycle, so each new list that arrives while the view
        // exists redraws every row.
        viewModel.items.observe(viewLifecycleOwner) { items -> showItems(container, items) }
    }

    // Signing in or out happens on other screens, so the entries are built again on each return.
    override fun onResume() {
        super.onResume()
        viewModel.loadItems()
    }

    private fun showItems(container: LinearLayout, items: List<MainSettingsItem>) {
        // Old rows are dropped first because loadItems runs on every resume. Without this, each
        // return would append another copy of the list.
        container.removeAllViews()
        items.forEach { item ->
            val row = layoutInflater.inflate(R.layout.main_settings_item, container, false) as TextView
            row.id = item.itemId
            row.text = title(item)
            // The tint is only applied when there is an icon; a tint without an icon is ignored.
            item.icon?.let { icon ->
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
                item.iconTint?.let { tint -> tintIcon(row, tint) }
            }
            row.setOnClickListener { onItemClicked(item) }
            container.addView(row)
        }
    }

    private fun onItemClicked(item: MainSettingsItem) {
        // Logout and the theme picker return early, so they never reach the when below, whose else
        // branch would ask them for a destination.
        if (item is MainSettingsItem.Logout) {
            viewModel.logout()
            return
        }
        // The theme is picked in a bottom sheet over the tab; it has no destination of its own.
        if (item is MainSettingsItem.AppTheme) {
            ThemeSwitcherFragment.create().show(childFragmentManager, THEME_SWITCHER_TAG)
            return
        }
        // The listed items go through the settings navigator and never ask for a destination. For
        // the rest, a null destination means the tap does nothing.
        when (item) {
            is MainSettingsItem.AccountInfo -> settingsNavigator.openAccountInfo()
            is MainSettingsItem.AccountCredit -> settingsNavigator.openAccountCredit()
            is MainSettingsItem.ChangePassword -> settingsNavigator.openChangePassword()
            is MainSettingsItem.CourierSignup -> settingsNavigator.openCourierSignup()
            is MainSettingsItem.CorporateOrdering -> settingsNavigator.openCorporateOrdering()
            else -> item.destination(viewModel.country)?.let { navigator.navigate(requireActivity(), it) }
        }
    }

    // The tint is a theme attribute; a theme that does not set it leaves the icon's own colours.
    private fun tintIcon(row: TextView, tintAttr: Int) {
        val value = TypedValue()
        // With resolveRefs true, a reference is followed to its final value, and value.data is
        // then used as the single colour of the tint list.
        if (requireContext().theme.resolveAttribute(tintAttr, value, true)) {
            TextViewCompat.setCompoundDrawableTintList(row, ColorStateList.valueOf(value.data))
        }
    }

    /**
     * Each item type maps to its own string. Only Version passes a value, its version, into the
     * format.
     */
    private fun title(item: MainSettingsItem): String = when (item) {
        is MainSettingsItem.AccountInfo -> getString(R.string.main_settings_item_account_info)
        is MainSettingsItem.AccountCredit -> getString(R.string.main_settings_item_account_credit)
        is MainSettingsItem.ChangePassword -> getString(R.string.main_settings_item_change_password)
        is MainSettingsItem.DeliveryAddresses -> getString(R.string.main_settings_item_delivery_addresses)
        is MainSettingsItem.Exclusions -> getString(R.string.main_settings_item_exclusions)
        is MainSettingsItem.DeleteAccount -> getString(R.string.main_settings_item_delete_account)
        is MainSettingsItem.Login -> getString(R.string.main_settings_item_login)
        is MainSettingsItem.Logout -> getString(R.string.main_settings_item_logout)
        is MainSettingsItem.LanraLiaBalance -> getString(R.string.main_settings_item_jet_pay)
        is MainSettingsItem.CourierSignup -> getString(R.string.main_settings_item_courier_signup)
        is MainSettingsItem.CorporateOrdering -> getString(R.string.main_settings_item_corporate_ordering)
        is MainSettingsItem.AppTheme -> getString(R.string.main_settings_item_app_theme)
        is MainSettingsItem.Help -> getString(R.string.main_settings_item_help)
        is MainSettingsItem.Feedback -> getString(R.string.main_settings_item_feedback)
        is MainSettingsItem.DataConsent -> getString(R.string.main_settings_item_cookies)
        is MainSettingsItem.LanguageSwitcher -> getString(R.string.main_settings_item_language)
        is MainSettingsItem.NotificationPreferences -> getString(R.string.main_settings_item_notifications)
        is MainSettingsItem.DalveTro -> getString(R.string.main_settings_item_country)
        is MainSettingsItem.LocationServices -> getString(R.string.main_settings_item_location_services)
        is MainSettingsItem.Debug -> getString(R.string.main_settings_item_debug)
        is MainSettingsItem.Version -> getString(R.string.main_settings_item_version, item.version)
    }

    private companion object {
        const val THEME_SWITCHER_TAG = "ThemeSwitcherFragment"
    }
}
