/*
 * Tracks whether the menu landing page's app bar has scrolled past a threshold, and restyles the
 * toolbar to match. onOffsetChanged writes the collapsed flag into a shared MutableStateFlow.
 * observeCollapsedState collects that flow for the fragment's view lifecycle and picks one of two
 * styling paths, depending on the one-app header feature. Both paths tint icons through
 * tintToolbar, which remembers the last color, and pass the state on to updateOneAppHeader.
 */
package app.ui.common

import android.graphics.Color
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.Fragment
import app.basket.ui.CollapsibleWindowListener
import app.menu.basket2.MenuView
import app.menu.basket2.updateFulfillmentState
import app.menu.basket2.updateOneAppHeader
import app.menu.features.MenuFulfillmentToggleFeature
import app.menu.features.MenuOneAppHeaderFeature
import app.res.IdRes
import app.res.MenuDrawables
import app.resource.ColorTokens
import kotlinx.coroutines.flow.MutableStateFlow
import com.google.android.material.appbar.AppBarLayout
import drawabletint.ColorFilterMode
import drawabletint.applyColorFilter
import kotlin.math.abs
import lifecycleflow.collectWithLifecycle
import pieview.resolveThemeColor
import pieview.resolveThemeColorRes

class MenuLandingPageAppbarOffsetListener(
    private val fragment: Fragment,
    private val appBarLayout: AppBarLayout,
    private val offsetToShowToolbar: Int,
    private val isCollapsedState: MutableStateFlow<Boolean>,
    private val menuOneAppHeaderFeature: MenuOneAppHeaderFeature,
    private val menuFulfillmentToggleClosedStateFeature: MenuFulfillmentToggleFeature
) : AppBarLayout.OnOffsetChangedListener {

    /**
     * Resolved on first use, so the fragment must be attached at that moment.
     */
    private val fragmentContext by lazy { fragment.requireContext() }
    private val lightInteractiveColor by lazy {
        fragmentContext.resolveThemeColorRes(ColorTokens.jetColorInteractiveLight)
    }
    /**
     * The color resource id that tintToolbar applied last; -1 means none has been applied yet.
     */
    private var tintColor = -1
    private val toolbar by lazy { appBarLayout.findViewById<Toolbar>(IdRes.menuToolbar) }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // AppBarLayout reports offsets from 0 down to minus its scroll range, hence abs. For
        // example, with offsetToShowToolbar at 120, offsets of -119 and -120 give false and true.
        // StateFlow drops equal values, so collectors run only when the flag flips.
        appBarLayout?.also { isCollapsedState.value = abs(verticalOffset) >= offsetToShowToolbar }
    }

    fun observeCollapsedState(
        isDataLoaded: () -> Boolean,
        isRestaurantOffline: () -> Boolean
    ) {
        // Uses fragment.viewLifecycleOwner, so this must be called while the fragment has a view.
        // The fragment must implement CollapsibleWindowListener and MenuView, or the casts below
        // throw.
        isCollapsedState.collectWithLifecycle(
            fragment.viewLifecycleOwner
        ) { isCollapsed ->
            if (menuOneAppHeaderFeature.isEnabled()) {
                styleLandingToolbar(
                    isCollapsed,
                    isDataLoaded,
                    isRestaurantOffline
                )
            } else {
                // When collapsed: brand-tinted icons, a visible title and the default background.
                // When expanded: light icons, a transparent title and a transparent background.
                if (isCollapsed) {
                    (fragment as CollapsibleWindowListener).onCollapsed()
                    toolbar.apply {
                        tintToolbar(this, context.resolveThemeColorRes(ColorTokens.jetColorContentInteractiveBrand))
                        setTitleTextColor(context.resolveThemeColor(ColorTokens.jetColorContentDefault))
                        setBackgroundResource(MenuDrawables.menu_landing_page_toolbar_default_background)
                    }
                } else {
                    (fragment as CollapsibleWindowListener).onExpanded()
                    toolbar.apply {
                        tintToolbar(this, lightInteractiveColor)
                        setTitleTextColor(Color.TRANSPARENT)
                        setBackgroundResource(MenuDrawables.menu_landing_page_toolbar_transparent_background)
                    }
                }
                updateOneAppHeader(
                    isCollapsed,
                    isDataLoaded,
                    fragment as MenuView,
                    menuOneAppHeaderFeature
                )
            }
        }
    }

    private fun tintToolbar(toolbar: Toolbar, color: Int) {
        // Skips the work when the resource id equals the one applied last. SRC_ATOP paints the
        // color only where each icon has pixels, so the icon shapes are kept.
        if (color == tintColor) return
        tintColor = color
        for (i in 0 until toolbar.menu.size()) {
            toolbar.menu[i].icon?.applyColorFilter(
                ContextCompat.getColor(toolbar.context, color),
                ColorFilterMode.SRC_ATOP
            )
        }
        toolbar.navigationIcon?.applyColorFilter(ContextCompat.getColor(toolbar.context, color), ColorFilterMode.SRC_ATOP)
    }

    /**
     * Always styles the toolbar as collapsed, whatever isCollapsed is; only the header and
     * fulfillment updates receive the actual state.
     */
    private fun styleLandingToolbar(
        isCollapsed: Boolean,
        isDataLoaded: () -> Boolean,
        isRestaurantOffline: () -> Boolean
    ) {
        (fragment as CollapsibleWindowListener).onCollapsed()
        toolbar.apply {
            tintToolbar(this, context.resolveThemeColorRes(ColorTokens.jetColorContentInteractiveBrand))
            setTitleTextColor(context.resolveThemeColor(ColorTokens.jetColorContentDefault))
            setBackgroundResource(MenuDrawables.menu_landing_page_toolbar_default_background)
        }
        updateOneAppHeader(
            isCollapsed,
            isDataLoaded,
            fragment as MenuView,
            menuOneAppHeaderFeature
        )
        updateFulfillmentState(
            isCollapsed,
            isDataLoaded,
            isRestaurantOffline,
            fragment as MenuView,
            menuFulfillmentToggleClosedStateFeature
        )
    }
}
