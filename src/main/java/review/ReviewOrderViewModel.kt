package review

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.orders.R
import errormodel.UserError
import kotlinx.coroutines.launch
import order.OrderService
import result.Result2

/**
 * Holds the rating screen's ratings across configuration changes and sends the review through the
 * orders service, as the order details' review form does. The service takes the food and delivery
 * scores, the perceived delivery time in minutes and the comment.
 */
class ReviewOrderViewModel(private val orderService: OrderService) : ViewModel() {

    sealed class State {
        object Idle : State()
        object Submitting : State()
        object Submitted : State()
        data class Failed(val error: UserError) : State()
    }

    var foodQualityRating: Float = 0f
    var deliveryTimeRating: Float = 0f
    var takeawayRating: Float = 0f

    private val mutableState = MutableLiveData<State>(State.Idle)
    val state: LiveData<State> = mutableState

    /** Both scores the service takes must be given. */
    fun canSubmit(): Boolean = foodQualityRating > 0f && deliveryTimeRating > 0f

    fun submit(orderId: String, perceivedDeliveryTime: Int?, comment: String) {
        if (mutableState.value == State.Submitting) return
        mutableState.value = State.Submitting
        viewModelScope.launch {
            mutableState.value = when (
                orderService.rateOrder(orderId, foodQualityRating, deliveryTimeRating, perceivedDeliveryTime, comment)
            ) {
                is Result2.Success -> State.Submitted
                is Result2.Failure -> State.Failed(
                    UserError(R.string.orders_review_order_error_title, R.string.orders_review_order_submit_review_error)
                )
            }
        }
    }

    /** The outcome has been shown; a recreated screen does not show it again. */
    fun outcomeShown() {
        mutableState.value = State.Idle
    }
}
