/*
 * Declares one abstract member per screen type that receives its dependencies, plus default-bodied
 * members that only forward to them. Callers use the short name, and Kotlin's overload resolution
 * picks the target from the argument's static type. Any implementation has to supply every
 * abstract injectX member; the forwarding members come with it. Adding a screen means adding its
 * injectX member and, if callers should use the short name, a forwarding member too.
 */
package app.menu.di

import android.app.Activity
import app.core.AppComponent
import com.renvalio.menu.offers.offersdetails.OffersDetailsBottomSheetFragment
import com.renvalio.menu.offers.tellenia.TelleNiaMoreInfoFragment
import com.renvalio.menu.productinfo.ui.ProductInfoFragment
import com.renvalio.menu.ui.AllCategoriesBottomSheetFragment
import com.renvalio.menu.ui.BasketFragment
import com.renvalio.menu.ui.DeliveryFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.DepositInfoBottomSheetFragment
import com.renvalio.menu.ui.FeesAndChargesBottomSheetFragment
import com.renvalio.menu.ui.FreeItemFragment
import com.renvalio.menu.ui.ItemSelector
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.MenuAgeVerificationFragment
import com.renvalio.menu.ui.MenuAlcoholLicenseFragment
import com.renvalio.menu.ui.MenuCategoryFragment
import com.renvalio.menu.ui.MenuLandingPageFragment
import com.renvalio.menu.ui.MenuSearchFragment
import com.renvalio.menu.ui.ServiceFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.widget.DeliveryFeeInfoDialog
import com.renvalio.menu.valvivan.ValviVanFragment

/**
 * The graph of one menu screen: MenuActivity and the fragments and dialogs it hosts. Builder needs
 * the app container and the host activity before build is called. The screens call inject(this);
 * each inject goes to the injectX method of its type (the alcohol licence screen calls it register,
 * through MenuActivity.fragmentRegistry). Internal, as ItemSelector is.
 */
internal interface MenuComponent {

    /**
     * Abstract members: these are what an implementation of the graph must provide, one per screen
     * type.
     */
    fun injectMenuActivity(activity: MenuActivity)

    fun injectMenuLandingPageFragment(fragment: MenuLandingPageFragment)

    fun injectMenuCategoryFragment(fragment: MenuCategoryFragment)

    /**
     * The search fragment is the only type with no forwarding member of any name, so it has to
     * call injectMenuSearchFragment directly.
     */
    fun injectMenuSearchFragment(fragment: MenuSearchFragment)

    fun injectItemSelector(selector: ItemSelector)

    fun injectBasketFragment(fragment: BasketFragment)

    fun injectAllCategoriesBottomSheetFragment(fragment: AllCategoriesBottomSheetFragment)

    fun injectDeliveryFeeInfoBottomSheetFragment(fragment: DeliveryFeeInfoBottomSheetFragment)

    fun injectServiceFeeInfoBottomSheetFragment(fragment: ServiceFeeInfoBottomSheetFragment)

    fun injectFeesAndChargesBottomSheetFragment(fragment: FeesAndChargesBottomSheetFragment)

    fun injectDepositInfoBottomSheetFragment(fragment: DepositInfoBottomSheetFragment)

    fun injectDeliveryFeeInfoDialog(dialog: DeliveryFeeInfoDialog)

    /**
     * The age verification fragment has no inject overload of its own; it is reached through
     * attach below.
     */
    fun injectMenuAgeVerificationFragment(fragment: MenuAgeVerificationFragment)

    fun injectMenuAlcoholLicenseFragment(fragment: MenuAlcoholLicenseFragment)

    fun injectProductInfoFragment(fragment: ProductInfoFragment)

    fun injectValviVanFragment(valviVanFragment: ValviVanFragment)

    fun injectFreeItemFragment(fragment: FreeItemFragment)

    fun injectOffersDetailsBottomSheetFragment(fragment: OffersDetailsBottomSheetFragment)

    fun injectTelleNiaMoreInfoFragment(fragment: TelleNiaMoreInfoFragment)

    /**
     * Resolution picks the most specific declared parameter type. A call whose static type matches
     * none of these fails to compile rather than falling back to some general method.
     */
    fun inject(activity: MenuActivity) = injectMenuActivity(activity)

    fun inject(fragment: MenuLandingPageFragment) = injectMenuLandingPageFragment(fragment)

    fun inject(fragment: MenuCategoryFragment) = injectMenuCategoryFragment(fragment)

    fun inject(selector: ItemSelector) = injectItemSelector(selector)

    fun inject(fragment: BasketFragment) = injectBasketFragment(fragment)

    fun inject(fragment: AllCategoriesBottomSheetFragment) = injectAllCategoriesBottomSheetFragment(fragment)

    fun inject(fragment: DeliveryFeeInfoBottomSheetFragment) = injectDeliveryFeeInfoBottomSheetFragment(fragment)

    fun inject(fragment: ServiceFeeInfoBottomSheetFragment) = injectServiceFeeInfoBottomSheetFragment(fragment)

    fun inject(fragment: FeesAndChargesBottomSheetFragment) = injectFeesAndChargesBottomSheetFragment(fragment)

    fun inject(fragment: DepositInfoBottomSheetFragment) = injectDepositInfoBottomSheetFragment(fragment)

    fun inject(dialog: DeliveryFeeInfoDialog) = injectDeliveryFeeInfoDialog(dialog)

    fun inject(fragment: ProductInfoFragment) = injectProductInfoFragment(fragment)

    /**
     * These two use register and attach instead of inject. Neither type has an inject overload of
     * its own, so each must be called by that name.
     */
    fun register(fragment: MenuAlcoholLicenseFragment) = injectMenuAlcoholLicenseFragment(fragment)

    fun attach(fragment: MenuAgeVerificationFragment) = injectMenuAgeVerificationFragment(fragment)

    fun inject(valviVanFragment: ValviVanFragment) = injectValviVanFragment(valviVanFragment)

    fun inject(fragment: FreeItemFragment) = injectFreeItemFragment(fragment)

    fun inject(fragment: OffersDetailsBottomSheetFragment) = injectOffersDetailsBottomSheetFragment(fragment)

    fun inject(fragment: TelleNiaMoreInfoFragment) = injectTelleNiaMoreInfoFragment(fragment)

    /**
     * Both setters return the Builder so they can be chained before build.
     */
    interface Builder {

        // setActivity takes a plain Activity, so nothing at the type level ties the graph to
        // MenuActivity.
        fun setActivity(activity: Activity): Builder

        fun setDependencies(dependencies: AppComponent): Builder

        // build is the only way to get a MenuComponent from the Builder.
        fun build(): MenuComponent
    }
}
