package locationsearch

import androidx.fragment.app.FragmentManager
import app.settings.AppSettingsDispatcher
import com.renvalio.location.widget.input.LocationInputView
import model.Suggestion
import serp.screen.verticals.ErrorHandler
import validation.AddressLocationValidator
import validation.PostcodeLocationValidator

/**
 * Shows the location search box's suggestions in its input view: with the address search on, the
 * box checks an address and its address line shows the first full address suggested for the
 * typed text; otherwise it checks a postcode.
 */
class LocationPresenter(
    private val fragmentManager: FragmentManager,
    private val errorHandler: ErrorHandler,
    private val inputView: LocationInputView,
    private val viewModel: LocationViewModel,
    private val appSettingsDispatcher: AppSettingsDispatcher,
) {

    fun display(suggestions: List<Suggestion>, addressSearchEnabled: Boolean) {
        inputView.setLocationValidator(
            if (addressSearchEnabled) AddressLocationValidator() else PostcodeLocationValidator()
        )
        if (addressSearchEnabled) {
            suggestions.firstOrNull { it.type() == Suggestion.SuggestionType.FULL_ADDRESS }
                ?.let { inputView.setLocation(it.text()) }
        }
    }
}
