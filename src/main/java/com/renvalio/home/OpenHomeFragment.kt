/*
 * Home screen variant that lays out its own views and sets the status bar to match day or night
 * mode. onAttach styles the window status bar and onCreate injects through the inherited
 * component. onViewCreated hands each view to the base class and then runs the base setup steps.
 * onResume wires the drawer button, which onViewCreated must have assigned before then.
 */
package com.renvalio.home

import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import navigation.DrawerButtonHelper
import theme.getColorFromAttr

class OpenHomeFragment : HomeFragment() {

    private lateinit var navigationDrawerButton: ImageButton

    private fun configureStatusBar(activity: FragmentActivity) {
        with(
            activity.window
        ) {
            // Android applies statusBarColor only while FLAG_TRANSLUCENT_STATUS is cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both flags change before the colour.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = activity.getColorFromAttr(com.privomex.style.R.attr.jetBackgroundDefault)
            // Masking keeps only the night bits of uiMode; an undefined value is handled the same
            // as day mode.
            val uiMode = (activity.resources.configuration.uiMode
                    and Configuration.UI_MODE_NIGHT_MASK)
            val decorView = activity.window.decorView
            when (uiMode) {
                UI_MODE_NIGHT_UNDEFINED,
                UI_MODE_NIGHT_NO -> setLightStatusBar(decorView)
                UI_MODE_NIGHT_YES -> clearLightStatusBar(decorView)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_open
    }

    override fun setupHeroImage(view: View) {
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.appBarLayout)
        // The listener never calls ViewCompat.onApplyWindowInsets on v, so the app bar skips its
        // own inset handling, such as padding, while other views still receive the insets.
        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout) { v, insets ->
            // Passes the insets through unchanged
            insets
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        configureStatusBar(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
    }

    override fun onResume() {
        super.onResume()
        val title = requireContext().getString(R.string.home_screen_label)
        // Runs on every resume, so the title and drawer button are set up again each time the
        // fragment comes back to the foreground.
        DrawerButtonHelper.setUp(this, title, navigationDrawerButton)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHomeView(view.findViewById(R.id.homeCoordinatorContainer))
        setViewFlipper(view.findViewById(R.id.viewFlipper))
        setShimmerViewContainer(view.findViewById(R.id.shimmerViewContainer))
        setRecyclerView(view.findViewById(R.id.recyclerView))
        setPromotion1LoadingViewStub(view.findViewById(R.id.promotionCard1LoadingStub))
        setPromotion2LoadingViewStub(view.findViewById(R.id.promotionCard2LoadingStub))
        // The drawer button id comes from the location module's resources, not from this module's
        // R.
        navigationDrawerButton = view.findViewById(com.renvalio.location.R.id.location_input_drawer_button)
        setBravaNiaContainer(view.findViewById(R.id.basket_finder_container))
        // Runs only after every view above has been handed to the base class.
        setupLayoutManager()
        initContentController()
        setupHeroImage(view)
    }
}
