package refineviewmodel

import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * The restaurants that the refine screen's choices keep, with their loading status.
 */
data class ResultsState(val status: Status, val data: Results?) {

    enum class Status { SUCCESS, ERROR, LOADING }

    data class Results(val restaurants: List<DisplayRestaurant>)
}
