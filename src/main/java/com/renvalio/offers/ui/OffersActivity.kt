package com.renvalio.offers.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.Provider
import app.core.getProvided
import app.core.managedComponent
import com.renvalio.offers.ui.contentcards.ContentCardListFragment
import offers.R
import offers.di.DaggerOffersComponent
import offers.di.OffersComponent

/**
 * The offers tab (route "offers"): Braze's content cards in [ContentCardListFragment], which asks
 * this activity for its [OffersComponent].
 */
class OffersActivity : AppCompatActivity(), Provider<OffersComponent> {

    private val component: OffersComponent by managedComponent {
        DaggerOffersComponent.builder()
            .withActivity(this)
            .withAppComponent(application.getProvided())
            .build()
    }

    override fun get(): OffersComponent = component

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so a list fragment restored there finds the component.
        component.injectOffersActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offers)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.offers_content, ContentCardListFragment.create())
                .commit()
        }
    }
}
