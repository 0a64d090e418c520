/*
 * Fragment that shows a list of daily opening info on the Compose OpeningTimes screen. newInstance
 * puts the list into the argument bundle, and onCreateView reads it back inside the composition. A
 * fragment built without newInstance therefore has no list and shows an empty one.
 */
package com.renvalio.restaurantinfo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.theme.JetTheme
import com.renvalio.restaurantinfo.model.DisplayDailyOpeningInfo
import openingtimes.OpeningTimes
import utilities.compose.wrapList

internal class OpeningTimesFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetTheme {
                    val dailyOpeningInfo = arguments?.getParcelableArrayList<DisplayDailyOpeningInfo>(
                        ARGS_DAILY_OPENING_INFO
                    ) ?: emptyList()
                    OpeningTimes(dailyOpeningInfo.wrapList())
                }
            }
        }
    }

    companion object {

        private const val ARGS_DAILY_OPENING_INFO = "ARGS_DAILY_OPENING_INFO"

        fun newInstance(dailyOpeningInfo: List<DisplayDailyOpeningInfo>) =
            OpeningTimesFragment().apply {
                this.arguments = Bundle().apply {
                    // Copied into an ArrayList because the Bundle method accepts an ArrayList, not
                    // a List.
                    this.putParcelableArrayList(
                        ARGS_DAILY_OPENING_INFO,
                        ArrayList(dailyOpeningInfo)
                    )
                }
            }
    }
}
