package branenex

import android.widget.RadioButton
import com.renvalio.dalvetro.ui.BraneNexFragment
import countryswitchmodel.DisplayCountry
import databinding.FragmentCountrySwitchBinding

/**
 * Shows the picker's countries as radio buttons, the app's own checked, and hands a checked one to
 * the [listener].
 */
internal class BraneNexBinder(
    private val binding: FragmentCountrySwitchBinding,
    private val listener: BraneNexFragment.CountrySelectionListener,
) {
    private var countries: List<DisplayCountry> = emptyList()

    // Checks made while rendering are not the user's.
    private var rendering = false

    fun start() {
        binding.countryList.setOnCheckedChangeListener { _, checkedId ->
            if (!rendering) countries.getOrNull(checkedId - 1)?.let(listener::onCountrySelected)
        }
    }

    fun render(state: BraneNexViewState) {
        rendering = true
        countries = state.countries
        binding.countryList.clearCheck()
        binding.countryList.removeAllViews()
        state.countries.forEachIndexed { index, country ->
            binding.countryList.addView(
                RadioButton(binding.root.context).apply {
                    id = index + 1
                    setText(country.name)
                }
            )
        }
        val current = state.countries.indexOfFirst { it.isCurrent }
        if (current >= 0) binding.countryList.check(current + 1)
        rendering = false
    }
}
