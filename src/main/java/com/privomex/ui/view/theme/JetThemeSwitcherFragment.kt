/*
 * Shows a bottom sheet for choosing the app's theme, opened fully expanded. The sheet's toggle
 * group starts on the button that matches ThemeManager.nightMode. Each newly checked button's id
 * is handed to applyTheme, which by default writes it back to ThemeManager.nightMode. Subclasses
 * can override applyTheme to change what happens on selection.
 */
package com.privomex.ui.view.theme

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resource.Ids
import app.resource.Layouts
import app.theme2.ThemeManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * Offers a theme preference selection modal.
 */
open class JetThemeSwitcherFragment: BottomSheetDialogFragment() {

    open fun applyTheme(theme: Int) {
        ThemeManager.nightMode = theme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val behavior: BottomSheetBehavior<FrameLayout> = dialog.behavior
        // Forces the expanded state so the whole selector shows at once instead of stopping at a
        // peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            Layouts.jet_layout_internal_theme_switcher_fragment, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val themeToggler = view.findViewById<MaterialButtonToggleGroup>(Ids.theme_toggle_group)
        // ThemeManager.nightMode reads and takes theme ids (it stores the matching night mode), so
        // the button ids here must be its jet_id_theme_* ids.
        themeToggler.check(ThemeManager.nightMode)

        themeToggler.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                applyTheme(checkedId)
            }
        }
    }
}
