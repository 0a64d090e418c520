/*
 * Shows a bottom sheet where the user picks the app theme from a group of toggle buttons. A Dagger
 * component built from the application's AppComponent injects the theme manager when the fragment
 * attaches, before any view exists. The sheet opens fully expanded. Once the view is created, the
 * group shows the manager's current selection, and each newly checked button's view ID is passed
 * back to the manager.
 */
package com.renvalio.appsupport.theme

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButtonToggleGroup
import com.renvalio.appsupport.R
import app.core.AppComponent
import app.core.getProvided as lookupComponent
import app.core.managedComponent
import javax.inject.Inject
import app.theme2.ThemeManager
import themeswitcher.DaggerThemeSwitcherComponent
import themeswitcher.ThemeSwitcherComponent

class ThemeSwitcherFragment : BottomSheetDialogFragment() {

    private val component: ThemeSwitcherComponent by managedComponent {
        DaggerThemeSwitcherComponent.factory()
            .create(requireContext().applicationContext.lookupComponent() as AppComponent)
    }

    @Inject
    lateinit var themeManager: ThemeManager

    override fun onAttach(context: Context) {
        // Injects before super.onAttach so themeManager is already set when onViewCreated reads
        // it.
        component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_theme_switcher, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val themeToggleGroup = view.findViewById<MaterialButtonToggleGroup>(R.id.theme_toggle_group)
        themeToggleGroup.check(themeManager.selectedThemeId())
        // The listener is added after the initial check, so restoring the current theme does not
        // call selectTheme. Unchecked events are skipped, so only the newly chosen button's ID
        // reaches the manager.
        themeToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                themeManager.selectTheme(checkedId)
            }
        }
    }

    companion object {

        fun create(): ThemeSwitcherFragment = ThemeSwitcherFragment()

    }

}
