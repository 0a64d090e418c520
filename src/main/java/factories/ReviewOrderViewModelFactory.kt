package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import order.OrderService
import review.ReviewOrderViewModel

/** Makes the rating screen's view model on the orders service. */
class ReviewOrderViewModelFactory(private val orderService: OrderService) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ReviewOrderViewModel(orderService) as T
}
