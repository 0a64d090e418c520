/*
 * Controls which checkout fragment occupies the shared container and keeps the action bar title
 * and subtitle in step with it. Both fragments are looked up lazily by their class simple name,
 * which is the same tag used when adding or replacing them, so a fragment the manager restored is
 * reused instead of created again. showInitialScreen adds the customer details fragment only on a
 * fresh start. showAgeVerification and showCustomerDetails set the matching toolbar and then swap
 * the container with the same animated replace, without a back stack entry. updateToolbar checks
 * which fragment is present to pick the toolbar again.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import kx.R
import com.renvalio.checkout.ui.customerdetails.view.AgeVerificationFragment
import app.order3.FulfilmentType

class CheckoutFragmentNavigator(
    private val supportFragmentManager: FragmentManager,
    private val dispatcherData: CheckoutDispatcherData?
) {

    /**
     * Resolved on first access and then fixed for the navigator's lifetime, so later changes in
     * the manager do not swap the instance returned.
     */
    private val customerDetailsFragmentLazy: Lazy<CustomerDetailsFragment> = lazy {
        supportFragmentManager.findFragmentByTag(CustomerDetailsFragment::class.java.simpleName)
            as CustomerDetailsFragment? ?: CustomerDetailsFragment.newInstance()
    }
    val customerDetailsFragment: CustomerDetailsFragment
        get() = customerDetailsFragmentLazy.value

    private val ageVerificationFragmentLazy: Lazy<AgeVerificationFragment> = lazy {
        supportFragmentManager.findFragmentByTag(AgeVerificationFragment::class.java.simpleName)
            as AgeVerificationFragment? ?: AgeVerificationFragment.newInstance()
    }
    private val ageVerificationFragment: AgeVerificationFragment
        get() = ageVerificationFragmentLazy.value

    /**
     * Unlike the lazy fields, this is queried on every read. Because replaces here skip the back
     * stack, a replaced age verification fragment is removed and is no longer found. Commits run
     * asynchronously, though, so a read right after a show call may still see the old state.
     */
    private val isAgeVerificationShown: Boolean
        get() = supportFragmentManager.findFragmentByTag(AgeVerificationFragment::class.java.simpleName) != null

    /**
     * The order follows setCustomAnimations: enter, exit, popEnter, popExit. The push and pop
     * transitions therefore use the same pair.
     */
    private val transitionAnimations: List<Int> = listOf(
        R.anim.map_validation_screen_enter_animation,
        R.anim.map_validation_screen_exit_animation,
        R.anim.map_validation_screen_enter_animation,
        R.anim.map_validation_screen_exit_animation
    )

    private fun addCustomerDetailsFragment() {
        addFragment(
            customerDetailsFragment,
            CustomerDetailsFragment::class.java.simpleName,
            R.id.fragment_container_view
        )
    }

    /**
     * Plain commit throws if the state has already been saved. It is reached only from
     * showInitialScreen.
     */
    private fun addFragment(fragment: Fragment, tag: String, containerViewId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(containerViewId, fragment, tag)
        transaction.commit()
    }

    private fun replaceFragmentWithAnimation(
        fragment: Fragment,
        tag: String,
        containerViewId: Int,
        addToBackStack: Boolean
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            transitionAnimations[0],
            transitionAnimations[1],
            transitionAnimations[2],
            transitionAnimations[3]
        )
        transaction.replace(containerViewId, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        // Allowing state loss keeps a swap made after the state was saved from throwing, at the
        // cost that the swap may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    private fun setToolbarTitleAndSubtitle(
        supportActionBar: ActionBar?,
        title: Int,
        subtitle: Int
    ) {
        // A null action bar skips both setters.
        supportActionBar?.run {
            setTitle(title)
            setSubtitle(subtitle)
        }
    }

    private fun setAgeVerificationToolbar(supportActionBar: ActionBar?) {
        setToolbarTitleAndSubtitle(
            supportActionBar,
            R.string.checkout_screen_title_checkout,
            R.string.checkout_screen_subtitle_age_verification
        )
    }

    private fun setCheckoutToolbar(supportActionBar: ActionBar?, data: CheckoutDispatcherData?) {
        // For example, null data gives the generic subtitle and DINE_IN gives dine in. Any type
        // other than DELIVERY or DINE_IN falls through to the collection subtitle.
        val subtitle = when {
            data == null -> R.string.checkout_screen_subtitle_generic
            data.fulfilmentType == FulfilmentType.DELIVERY -> R.string.checkout_screen_subtitle_delivery
            data.fulfilmentType == FulfilmentType.DINE_IN -> R.string.checkout_screen_subtitle_dine_in
            else -> R.string.checkout_screen_subtitle_collection
        }

        setToolbarTitleAndSubtitle(
            supportActionBar,
            R.string.checkout_screen_title_checkout,
            subtitle
        )
    }

    fun showInitialScreen(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the existing fragment itself, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) addCustomerDetailsFragment()
    }

    fun showAgeVerification(supportActionBar: ActionBar?) {
        setAgeVerificationToolbar(supportActionBar)
        replaceFragmentWithAnimation(
            ageVerificationFragment,
            AgeVerificationFragment::class.java.simpleName,
            R.id.fragment_container_view,
            addToBackStack = false
        )
    }

    fun showCustomerDetails(supportActionBar: ActionBar?) {
        setCheckoutToolbar(supportActionBar, dispatcherData)
        replaceFragmentWithAnimation(
            customerDetailsFragment,
            CustomerDetailsFragment::class.java.simpleName,
            R.id.fragment_container_view,
            addToBackStack = false
        )
    }

    fun updateToolbar(supportActionBar: ActionBar?) {
        if (isAgeVerificationShown) {
            setAgeVerificationToolbar(supportActionBar)
        } else {
            setCheckoutToolbar(supportActionBar, dispatcherData)
        }
    }
}
