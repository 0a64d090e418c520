/*
 * Shows stamp cards in a two-level screen: a collapsing app bar with a tagline and doodle, and a
 * tabbed ViewPager2. onCreate sets the layout, then the toolbar, the header views, and finally the
 * pager, whose reference is kept for back handling. As the app bar scrolls, the offset listener
 * fades the header views and recomputes the expanded title margin. The window insets listener pads
 * the app bar under the transparent status bar.
 */
package com.renvalio.offers.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import injection.StampCardsComponent
import injection.StampCardsComponentFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvalio.offers.R
import com.renvalio.app.design.R as DesignR
import appbar.AppBarHelper
import components.AppComponent
import components.ComponentHolder
import app.core.managedComponent
import adapters.StampCardsPagerAdapter
import com.renvalio.offers.ui.stamps.StampsTab
import kotlin.math.abs
import kotlin.math.pow

internal class TelleNiaActivity : AppCompatActivity(), ComponentHolder<StampCardsComponent> {

    override val component: StampCardsComponent by managedComponent {
        StampCardsComponentFactory.builder()
            .activity(this)
            .appComponent(AppComponent.instance())
            .build()
    }

    /**
     * Stays null until setupViewPager runs, so reads go through safe calls.
     */
    private var pager: ViewPager2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stamp_cards)
        window.statusBarColor = ContextCompat.getColor(this, DesignR.color.transparent)
        setupToolbar()
        bindViews()
        setupViewPager()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back from the help tab returns to the stamps tab instead of closing the screen. If pager
        // is still null, the comparison is false and the default back behaviour runs.
        if (pager?.currentItem == StampsTab.HELP.tabNumber) {
            pager?.setCurrentItem(StampsTab.STAMPS.tabNumber)
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The up button closes this activity rather than using parent navigation.
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(com.renvalio.widget.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            elevation = resources.getDimension(DesignR.dimen.shadow_app_bar)
            setHomeActionContentDescription(R.string.offers_stamp_up_button_cd)
        }
    }

    private fun setupViewPager() {
        val stampsViewPager: ViewPager2 = findViewById(R.id.stamps_view_pager)
        pager = stampsViewPager
        val stampsTabLayout: TabLayout = findViewById(R.id.stamps_tab_layout)

        stampsViewPager.apply {
            adapter = StampCardsPagerAdapter(this@TelleNiaActivity)
            // Swiping is off, so pages change only through tab taps or the back press above.
            isUserInputEnabled = false
            offscreenPageLimit = 1
        }

        val pageTitles = resources.getStringArray(R.array.offers_stamp_page_titles)

        // Each tab position indexes the titles array, so the array needs at least as many entries
        // as the adapter has pages.
        TabLayoutMediator(stampsTabLayout, stampsViewPager) { tab, position ->
            tab.text = pageTitles[position]
        }.attach()
    }

    private fun bindViews() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appbar_layout)
        val header = findViewById<TextView>(R.id.stamps_header_tagline)
        val doodle = findViewById<ImageView>(R.id.stamps_doodle_image_view)
        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(
            R.id.toolbar_layout
        )
        val boldFont = ResourcesCompat.getFont(this, DesignR.font.just_eat_basis_bold)

        collapsingToolbarLayout.apply {
            collapsedTitleTypeface = boldFont
            expandedTitleTypeface = boldFont
        }

        AppBarHelper.setLiftOnScroll(appBarLayout, true)
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            updateHeaderOnOffset(
                appBarLayout,
                header,
                doodle,
                this,
                collapsingToolbarLayout,
                layout,
                verticalOffset
            )
        })
        // The custom listener replaces default inset handling, so the top padding set here is what
        // keeps the content clear of the transparent status bar set in onCreate.
        appBarLayout.setOnApplyWindowInsetsListener { _, windowInsets ->
            applyWindowInsets(appBarLayout, windowInsets)
        }
    }

    private fun updateHeaderOnOffset(
        appBarLayout: AppBarLayout,
        header: TextView,
        doodle: ImageView,
        activity: TelleNiaActivity,
        collapsingToolbarLayout: CollapsingToolbarLayout,
        layout: AppBarLayout,
        verticalOffset: Int
    ) {
        // verticalOffset runs from 0 when expanded to minus totalScrollRange when collapsed, so
        // fraction runs from 0 to 1. Example: range 200, offset -100 gives 0.5, so the header
        // alpha is 1 / 1.5^10, about 0.017, while the doodle alpha is 0.5.
        val fraction = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange

        // Fade the header text out quickly as the app bar collapses
        header.alpha = 1f / (1f + fraction).toDouble().pow(10.0).toFloat()

        // Fade the doodle out linearly over the scroll range
        doodle.alpha = 1f - fraction

        // Runs on every offset change, so the margin follows the tagline's current height.
        activity.updateTitleMargin(collapsingToolbarLayout, header)
    }

    private fun updateTitleMargin(
        collapsingToolbarLayout: CollapsingToolbarLayout,
        header: TextView
    ) {
        val baseGridPaddingPx = resources.getDimensionPixelSize(DesignR.dimen.grid_16)
        val extraPaddingPx = resources.getDimensionPixelSize(
            R.dimen.offers_stamp_header_tagline_bottom_offset
        )
        // The expanded title sits above the tagline, by the tagline height plus both paddings.
        collapsingToolbarLayout.expandedTitleMarginBottom = (
            baseGridPaddingPx +
                header.height +
                extraPaddingPx
            )
    }

    private fun applyWindowInsets(
        appBarLayout: AppBarLayout,
        windowInsets: WindowInsets
    ): WindowInsets {
        // Apply the top inset as top padding
        val top = windowInsets.systemWindowInsetTop
        // Only the top padding changes, and the other three sides keep their current values.
        appBarLayout.setPadding(
            appBarLayout.paddingLeft,
            top,
            appBarLayout.paddingRight,
            appBarLayout.paddingBottom
        )

        // Consuming the system insets stops them from being passed on to the app bar's children.
        return windowInsets.consumeSystemWindowInsets()
    }
}
