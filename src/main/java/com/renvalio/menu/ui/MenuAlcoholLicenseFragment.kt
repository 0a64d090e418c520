/*
 * Shows an alcohol-license screen from an XML layout with a toolbar whose up button returns
 * through the host MenuActivity. onCreateView inflates the layout, binds the toolbar and raises
 * the view. onActivityCreated then registers the fragment, resets the status bar, fills in the
 * toolbar text and logs a screen view.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import analytics.EventLogger
import app.crashreport.CrashLogger
import app.res.IdRes as MenuIds
import app.res.LayoutRes as MenuLayouts
import app.res.MenuStrings
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.widgets.StatusBarOwner

class MenuAlcoholLicenseFragment : Fragment() {

    /**
     * This is assigned in bindToolbar during onCreateView, and reading it earlier throws.
     */
    private lateinit var toolbar: Toolbar

    lateinit var eventLogger: EventLogger
    lateinit var crashLogger: CrashLogger

    /**
     * It returns the same view so that it chains inside let.
     */
    private fun bindToolbar(view: View): View = view.apply {
        toolbar = findViewById(MenuIds.alcoholLicenseToolbar)
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener { (activity as MenuActivity).onBackPressed() }
        toolbar.navigationContentDescription = getString(MenuStrings.up_content_description)
        toolbar.title = getString(MenuStrings.alcohol_license_title)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as MenuActivity).fragmentRegistry().register(this)
        (requireActivity() as StatusBarOwner).reset()
        // This relies on onCreateView having already bound the toolbar.
        setupToolbar()
        eventLogger.log(MenuAnalyticsEvents.screenViewAlcoholLicense())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater
            .inflate(MenuLayouts.fragment_menu_alcohol_license, container, false)
            .let(::bindToolbar)
            .apply {
                // The root's Z is raised by 2 pixels so it draws above lower-Z siblings in the
                // same container.
                translationZ = 2.0f
            }

    override fun onResume() {
        super.onResume()
        // A crash-report message is added on every resume.
        crashLogger.logMessage("onResume", "Global MenuAlcoholLicenseFragment")
    }

    companion object {
        fun newInstance(): MenuAlcoholLicenseFragment {
            return MenuAlcoholLicenseFragment()
        }
    }
}
