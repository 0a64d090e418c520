/*
 * A fixed set of actions, each giving a string resource as its label through OrderLabel.
 */
package locationerror

import app.label.OrderLabel
import com.renvalio.location.R

/**
 * The actions offered with a [LocationErrorCause].
 */
enum class LocationErrorAction(override val labelId: Int) : OrderLabel {
    SETTINGS(R.string.location_error_action_settings),
    ALLOW_PRECISE_LOCATION(R.string.location_error_action_allow_precise),
    CANCEL(R.string.location_error_action_cancel),
    /**
     * Uses a shared retry string resource.
     */
    RETRY(R.string.retry),
}
