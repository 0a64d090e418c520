/*
 * Lists location problems; each gives ErrorState a numeric id plus title and description string
 * resources.
 */
package locationerror

import app.error.ErrorState
import com.renvalio.location.R

/**
 * The location problems a screen explains to the user before asking again.
 */
enum class LocationErrorCause(
    override val id: Int,
    override val title: Int,
    override val description: Int,
) : ErrorState {
    /**
     * The ids run from 1 to 4 in declaration order and are all distinct.
     */
    LOCATION_RATIONALE(
        1,
        R.string.location_error_rationale_title,
        R.string.location_error_rationale_description
    ),
    /**
     * The search and map causes share a reason but have separate texts.
     */
    LOCATION_PRECISE_PERMISSION_REQUIRED_SEARCH(
        2,
        R.string.location_error_precise_search_title,
        R.string.location_error_precise_search_description
    ),
    LOCATION_PRECISE_PERMISSION_REQUIRED_MAP(
        3,
        R.string.location_error_precise_map_title,
        R.string.location_error_precise_map_description
    ),
    /**
     * Uses the general error_location strings instead of location_error ones.
     */
    LOCATION_UNAVAILABLE(
        4,
        R.string.error_location_unable_to_locate_title,
        R.string.error_location_unable_to_locate_description
    ),
}
