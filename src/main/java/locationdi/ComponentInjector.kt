package locationdi

import com.renvalio.location.ui.autocomplete.ChooseAddressActivity

/** The address chooser's component: its activity, and through [LocationComponent] its fragment and dialog. */
interface ComponentInjector : LocationComponent {
    fun inject(activity: ChooseAddressActivity)
}
