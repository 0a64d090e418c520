/*
 * Lists generated deep links for manual testing. After Dagger injection it builds the adapter,
 * attaches it to the RecyclerView, and shows the links for the injected country's region, filtered
 * to the restaurant type. Filter changes reported by the adapter rebuild and sort the list. A
 * lookup request opens the link with an ACTION_VIEW intent and shows an info dialog when launching
 * fails.
 */
package com.renvalio.app.deeplink_tester

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privomex.ui.view.JetDialog
import app.config.Country
import app.core.getProvided
import deeplinkgenerator.DeepLinkGenerator
import app.deeplink3.DeepLinkAdapter
import app.deeplink3.DeepLinkSelectionListener
import app.deeplink4.DeepLinkContext
import app.deeplink4.DeepLinkType
import app.deeplink4.Region
import deeplinktester.R
import variant.VariantImagePicker
import injection.DaggerDeepLinkComponent
import javax.inject.Inject

internal class DeepLinkTesterActivity : AppCompatActivity(), DeepLinkSelectionListener {

    @Inject
    lateinit var countryCode: Country

    @Inject
    lateinit var variantImagePicker: VariantImagePicker

    @Inject
    lateinit var deepLinkGenerator: DeepLinkGenerator

    lateinit var deepListAdapter: DeepLinkAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deeplink_tester)

        // Injection must finish before setupPage, since setupList reads variantImagePicker,
        // countryCode and deepLinkGenerator.
        DaggerDeepLinkComponent
            .builder()
            .appComponent(getProvided(application))
            .activity(this)
            .build()
            .inject(this)

        setupPage()
    }

    private fun setupPage() {
        setTitle(R.string.deeplink_page_title)

        setupList()
    }

    private fun setupList() {

        deepListAdapter = DeepLinkAdapter(this, variantImagePicker)

        with(findViewById<RecyclerView>(R.id.deepLinkList)) {
            layoutManager = LinearLayoutManager(this@DeepLinkTesterActivity, RecyclerView.VERTICAL, false)
            adapter = deepListAdapter
        }

        // Fills the list before any user choice, using the region looked up from the country's
        // name and the restaurant type; deepListAdapter must already be assigned at this point.
        onFilterSelected(Region.fromCode(countryCode.name), DeepLinkType.RESTAURANT)
    }

    private fun showLinkNotFoundDialog(region: Region, deepLink: String) {
        val settings = JetDialog.buildArguments(
            title = getString(R.string.dialog_title_link_not_found),
            body = String.format(getString(R.string.dialog_desc_link_not_found), region.name),
            secondaryCtaText = getString(R.string.dialog_cancel_button)
        )

        JetDialog.newInstance(settings)
            .show(supportFragmentManager, "INFO_DIALOG")

    }

    /**
     * Scrolls back to the top when the adapter reports that its selection was cleared.
     */
    override fun onSelectionCleared() {
        findViewById<RecyclerView>(R.id.deepLinkList).smoothScrollToPosition(0)
    }

    override fun onLookupRequested(region: Region, deepLink: String) {
        // Any failure to launch, such as no activity handling the URI, is caught and shown in the
        // dialog instead of crashing.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
        } catch (ignored: Throwable) {
            showLinkNotFoundDialog(region, deepLink)
        }
    }

    /**
     * Region.ALL and DeepLinkType.ALL each skip their filter, so ALL with RESTAURANT keeps the
     * restaurant links of every region. Links with equal descriptions are ordered by schema joined
     * with host.
     */
    override fun onFilterSelected(region: Region, type: DeepLinkType) {
        var filtered = deepLinkGenerator
            .getDeepLinks(region)
            .let { if (region == Region.ALL) it else it.filter { link -> link.region == region } }
            .let { if (type == DeepLinkType.ALL) it else it.filter { link -> link.type == type } }

            // Sort by description, then by schema and host
            filtered = filtered.sortedWith(compareBy({ it.description }, { it.schema + it.host }))

        deepListAdapter.setDeepLinkContext(DeepLinkContext(filtered,region,type))
    }
}
