/*
 * Shows the stamp-card more-info page inside the menu activity. It inflates the page and raises it
 * slightly, then sets up the toolbar title and a back button that hands off to the activity's own
 * back handling.
 */
package com.renvalio.menu.offers.tellenia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.renvalio.menu.R
import com.renvalio.menu.ui.MenuActivity

class TelleNiaMoreInfoRootFragment : Fragment() {

    private fun setupToolbar(view: View) {
        view.findViewById<Toolbar>(R.id.stampCardMoreInfoToolbar)
            .apply {
                // The back arrow goes through the activity's back handling, so this page closes
                // the same way as with the system back button.
                setNavigationOnClickListener { navigateBack(this@TelleNiaMoreInfoRootFragment, it) }
                title = resources.getString(com.renvalio.offers.R.string.offers_stamp_help_page_title)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_stamp_card_more_info, container, false)
        // Raises the page above sibling views at the same elevation so that it draws over them.
        view.translationZ = 2f
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is looked up only after the view exists, so setup waits for onViewCreated.
        setupToolbar(view)
    }

    companion object {
        /**
         * The host must be a MenuActivity, or the cast throws.
         */
        private fun navigateBack(
            telleNiaMoreInfoRootFragment: TelleNiaMoreInfoRootFragment,
            view: View
        ) {
            (telleNiaMoreInfoRootFragment.activity as MenuActivity).onBackPressed()
        }

        fun create(): TelleNiaMoreInfoRootFragment = TelleNiaMoreInfoRootFragment()
    }
}
