/*
 * Declares the injector contract: a Builder takes the AppComponent container and an Activity, and
 * build() yields the injector that fills a PeldaBexActivity.
 */
package app.core

import android.app.Activity
import com.renvalio.peldabex.PeldaBexActivity

/**
 * Injects the dependencies of [PeldaBexActivity].
 */
internal interface AddressAutocompleteInjector {

    fun inject(peldaBexActivity: PeldaBexActivity)

    interface Builder {

        fun setContainer(container: AppComponent): Builder?

        fun setActivity(activity: Activity): Builder?

        fun build(): AddressAutocompleteInjector?

    }

}
