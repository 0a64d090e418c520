/*
 * Hosts the customer details step of checkout: onCreate injects the activity first, then secures
 * the window, sets up the toolbar and hands the intent's dispatcher params to a
 * CustomerDetailsFragmentManager. That manager is the shared state for everything after onCreate:
 * activity results go to its current fragment, and the action bar is attached or detached through
 * it.
 */
package com.renvalio.checkout.ui.customerdetails.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.renvalio.checkout.ui.R
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import di.CustomerDetailsComponent
import app.core.managedComponent
import fragments.CustomerDetailsFragmentManager

class CustomerDetailsActivity : AppCompatActivity() {

    private val componentLazy = managedComponent(ComponentFactory)
    private lateinit var fragmentManager: CustomerDetailsFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and setUpView, so injected fields are set before
        // either runs.
        component.inject(this)
        super.onCreate(savedInstanceState)
        setUpView(savedInstanceState)
    }

    private fun setUpView(savedInstanceState: Bundle?) {
        // Keeps the screen content out of screenshots and the recents preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_customer_details)

        val toolbar: Toolbar? = findViewById(com.renvalio.widget.R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.apply {
            setTitle(R.string.checkout_screen_title_checkout)
            setSubtitle(R.string.checkout_screen_subtitle_delivery)
        }

        // The !! throws when the intent has no extras at all, but a missing parcelable is passed
        // on as null.
        val params: CheckoutDispatcherData? = intent.extras!!.getParcelable("EXTRA_DISPATCHER_PARAMS")
        // savedInstanceState is null on a first launch and is passed through unchanged.
        fragmentManager = CustomerDetailsFragmentManager(supportFragmentManager, params).apply {
            restoreState(savedInstanceState)
            setActionBar(supportActionBar)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the activity, and any other item gets the default handling.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // fragmentManager is lateinit, so this needs onCreate to have run, and the result is
        // forwarded only if the current fragment is added.
        if (fragmentManager.getCurrentFragment().isAdded) {
            fragmentManager.getCurrentFragment().onActivityResult(requestCode, resultCode, data)
        }
    }

    val component: CustomerDetailsComponent
        get() = componentLazy.value

    /**
     * Calling this or detachActionBar before onCreate throws, because fragmentManager is not yet
     * set.
     */
    fun attachActionBar() {
        fragmentManager.attachActionBar(supportActionBar)
    }

    fun detachActionBar() {
        fragmentManager.detachActionBar(supportActionBar)
    }
}
