/*
 * Declares the injection entry points for the offers activity and its fragments. Its builder takes
 * the app component and the hosting activity before build() creates the component.
 */
package offers.di

import androidx.appcompat.app.AppCompatActivity
import app.core.AppComponent
import com.renvalio.offers.ui.OffersActivity
import com.renvalio.offers.ui.contentcards.ContentCardListFragment
import com.renvalio.offers.ui.stamps.TelleNiaHowItWorksFragment

interface OffersComponent {

    fun injectOffersActivity(offersActivity: OffersActivity)

    fun injectContentCardList(contentCardListFragment: ContentCardListFragment)

    fun injectTelleNiaHowItWorksFragment(fragment: TelleNiaHowItWorksFragment)

    /**
     * Forwards to injectTelleNiaHowItWorksFragment, so both calls inject the fragment identically.
     */
    fun inject(fragment: TelleNiaHowItWorksFragment) = injectTelleNiaHowItWorksFragment(fragment)

    interface OffersComponentBuilder {
        fun withAppComponent(appComponent: AppComponent): OffersComponentBuilder

        fun withActivity(activity: AppCompatActivity): OffersComponentBuilder
        fun build(): OffersComponent
    }
}
