/*
 * Describes one menu item as Gson reads it from JSON keyed by the capitalised @SerializedName
 * names. Optional values sit in private nullable properties, and the public getters without the
 * underscore return a non-null fallback that is computed on every read rather than stored.
 */
package menu.data

import com.google.gson.annotations.SerializedName
import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.network.model.InitialProductInformation

/**
 * Data-class equals, hashCode and copy use these constructor properties. An item with a null _name
 * therefore differs from one with an empty _name, even though both read name as an empty string.
 */
data class Item(@SerializedName("Id") val id: String,
                    @SerializedName("Type") val type: String,
                    @SerializedName("Name") private val _name: String?,
                    @SerializedName("Description") private val _description: String?,
                    @SerializedName("Labels") val labels: List<String>,
                    @SerializedName("Variations") val variations: List<Variation>,
                    @SerializedName("EnergyContent") private val _energyContent: EnergyContent?,
                    @SerializedName("NumberOfServings") private val _numberOfServings: NumberOfServings2?,
                    @SerializedName("HasVariablePrice") val hasVariablePrice: Boolean,
                    @SerializedName("HasVariableEnergyContent") val hasVariableEnergyContent: Boolean,
                    @SerializedName("HasVariableServings") val hasVariableServings: Boolean,
                    @SerializedName("EnergyUnits") private val _energyUnits: CalorieUnit?,
                    @SerializedName("ImageSources") private val _imageSources: List<ImageSource>?,
                    @SerializedName("InitialProductInformation") val initialProductInformation: InitialProductInformation?) {

    // Missing values in the response fall back to defaults.
    val name: String
        get() = _name ?: ""

    val description: String
        get() = _description ?: ""

    /**
     * When the field is absent, each read builds a fresh EnergyContent, so repeated reads return
     * separate objects.
     */
    val energyContent: EnergyContent
        get() = _energyContent ?: EnergyContent("")

    val numberOfServings: NumberOfServings2
        get() = _numberOfServings ?: NumberOfServings2("")

    val energyUnits: CalorieUnit
        get() = _energyUnits ?: CalorieUnit.NONE

    val imageSources: List<ImageSource>
        get() = _imageSources ?: emptyList()
}
