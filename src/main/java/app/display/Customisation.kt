/*
 * Help customisation parsed by Gson: a session id, an optional banner, config flags,
 * personalisation, a dataLayer map, experiment events, top-level actions and an optional
 * immediateAction flow response. The config and top-level actions sit in private mutable
 * constructor fields behind public var properties, so they can be replaced after parsing while the
 * other fields stay fixed.
 */
package app.display

import com.google.gson.annotations.SerializedName

data class Customisation(
    @SerializedName("helpSessionId") val helpSessionId: String,
    @SerializedName("informationBanner") val informationBanner: InformationBanner?,
    @SerializedName("config") private var _config: Config,
    @SerializedName("personalisation") val personalisation: Personalisation,
    @SerializedName("dataLayer") val dataLayer: Map<String, Any>,
    @SerializedName("experimentEvents") val _experimentEvents: List<Experiment>?,
    @SerializedName("topLevelActions") private var _topLevelActions: List<HelpAction>,
    @SerializedName("immediateAction") val immediateAction: ConsumeHelpApiFlowResponse?
) {
    /**
     * Null experiment events read as an empty list.
     */
    val experimentEvents: List<Experiment>
        get() = _experimentEvents ?: emptyList()

    /**
     * The backing field is a constructor property, so equals, hashCode and copy reflect any
     * reassigned value.
     */
    var topLevelActions: List<HelpAction>
        get() = _topLevelActions
        set(actions) {
            _topLevelActions = actions
        }

    var config: Config
        get() = _config
        set(config) {
            _config = config
        }

    companion object {
    }
}
