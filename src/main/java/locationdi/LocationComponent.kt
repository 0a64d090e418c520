package locationdi

import com.renvalio.location.ui.autocomplete.ChooseAddressFragment
import com.renvalio.location.ui.dialogs.StreetNumberDialogFragment

/**
 * The location screens' component, as their host hands it out through injection.ComponentHost.
 */
interface LocationComponent {
    fun inject(dialog: StreetNumberDialogFragment)

    fun inject(fragment: ChooseAddressFragment)
}
