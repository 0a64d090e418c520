/*
 * Shows the deposit bottom sheet through a Compose view inside a view-binding layout. The provider
 * injected in onAttach gives the country's text once per view creation. The composable draws the
 * title and body, plus an optional link that opens the default browser. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.browser.LaunchInDefaultBrowser
import app.depositinfo.DepositInfoTextProvider
import app.menu.binding.FragmentBagFeeInfoBinding
import app.menu.composable.FeeAndChargesText
import app.menu.composable.FeesTextStyle
import app.menu.R
import app.text.resolveString
import app.theme.JetTheme
import app.theme.SpacingScale
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import designsystem.ColorRes
import javax.inject.Inject

/**
 * The deposit charged on the basket's drink containers: the country's deposit text and, where the
 * country has one, the link to its deposit scheme.
 */
class DepositInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    @Inject
    lateinit var depositInfoTextConfig: DepositInfoTextProvider

    private var binding: FragmentBagFeeInfoBinding? = null
    override val backgroundColor: Int = ColorRes.transparent
    override var title: String = ""

    /**
     * Injection runs before super.onAttach, so the provider is set before onCreateView reads it.
     * The cast throws if the host activity is not MenuActivity.
     */
    override fun onAttach(context: Context) {
        (activity as MenuActivity).menuComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBagFeeInfoBinding.inflate(inflater, container, false)
        // It is read once, outside setContent, so recompositions reuse the same text instead of
        // asking the provider again.
        val depositInfoText = depositInfoTextConfig.forCountry()
        binding!!.composeView.apply {
            // Disposes the composition when the view's lifecycle is destroyed, in step with the
            // binding being cleared in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetTheme {
                    Column(modifier = Modifier.padding(SpacingScale.level5.value)) {
                        FeeAndChargesText(
                            title = getString(R.string.menu_deposit),
                            description = depositInfoText.bodyText.resolveString(resources),
                            style = FeesTextStyle.BASKET
                        )
                        // With an empty url no link text is drawn, so bodyUrlText is used only
                        // when there is an address to open.
                        if (depositInfoText.url.isNotEmpty()) {
                            // requireContext is called at click time and throws if the fragment
                            // has been detached by then.
                            Text(
                                text = depositInfoText.bodyUrlText.resolveString(resources),
                                color = JetTheme.colors.primary,
                                modifier = Modifier
                                    .padding(top = SpacingScale.level3.value)
                                    .clickable { LaunchInDefaultBrowser().launch(requireContext(), depositInfoText.url) }
                            )
                        }
                    }
                }
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example while it is on the back stack, so the
        // binding is dropped to stop it holding the old view hierarchy.
        binding = null
    }
}
