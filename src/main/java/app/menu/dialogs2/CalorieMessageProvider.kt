/*
 * Picks the string resource for a calorie-intake notice from the country and the displayed energy
 * unit, returning it as a success, or Unit as a failure when no notice applies. The hide check
 * runs first; the country then selects the AU/NZ table, the UK table or no notice.
 */
package app.menu.dialogs2

import androidx.annotation.StringRes
import app.config.Country
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import menu.data.CalorieUnit
import app.res.MenuStrings
import result.Result2 as Result
import result.ResultFactory

class CalorieMessageProvider internal constructor(
        private val countryCode: Country,
        private val featureFlagManager: FeatureFlagManager
) {

    private fun stringResult(@StringRes id: Int): Result.Success<Int> = ResultFactory.success(id)

    /**
     * This when has no else branch, so a new Country value will not compile until it gets a branch
     * here.
     */
    fun getCalorieMessage(energyUnits: CalorieUnit): Result<Unit, Int> =
            if (isCalorieMessageHidden(energyUnits)) {
                ResultFactory.failure(Unit)
            } else when (countryCode) {
                Country.AT, Country.DE, Country.IE, Country.IT, Country.ES -> ResultFactory.failure(Unit)
                Country.AU, Country.NZ -> getAuCalorieMessage(energyUnits)
                Country.UK -> getUkCalorieMessage(energyUnits)
            }

    private fun getAuCalorieMessage(energyUnits: CalorieUnit): Result<Unit, Int> =
            when (energyUnits) {
                CalorieUnit.KJ -> stringResult(MenuStrings.calorie_intake_kj_only_message_au)
                // For AU/NZ, KCAL shares the combined kJ-and-kcal text; only KJ alone gets the
                // kJ-only message.
                CalorieUnit.KCAL, CalorieUnit.KCALANDKJ -> stringResult(MenuStrings.calorie_intake_kj_and_kcal_message_au)
                // NONE is already caught by isCalorieMessageHidden, but the branch keeps this when
                // exhaustive.
                CalorieUnit.NONE -> ResultFactory.failure(Unit)
            }

    private fun getUkCalorieMessage(energyUnits: CalorieUnit): Result<Unit, Int> =
            when (energyUnits) {
                // Mirror of the AU table: only KCAL alone gets the kcal-only text, while any kJ
                // display gets the combined one.
                CalorieUnit.KCAL -> stringResult(MenuStrings.calorie_intake_kcal_only_message_uk)
                CalorieUnit.KJ, CalorieUnit.KCALANDKJ -> stringResult(MenuStrings.calorie_intake_kcal_and_kj_message_uk)
                CalorieUnit.NONE -> ResultFactory.failure(Unit)
            }

    /**
     * Example: KJ with MENU_DISPLAY_INTAKE_MESSAGE turned off is hidden, even for the UK.
     */
    private fun isCalorieMessageHidden(energyUnits: CalorieUnit): Boolean =
        energyUnits == CalorieUnit.NONE
                || !featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_INTAKE_MESSAGE)
}
