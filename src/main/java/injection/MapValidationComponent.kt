package injection

import com.renvalio.checkout.ui.mapvalidation.MapValidationFragment

/**
 * The checkout map pin's component, built by [DaggerMapValidationComponent] on the native checkout's
 * component and the fragment.
 */
internal interface MapValidationComponent {

    fun inject(fragment: MapValidationFragment)
}
