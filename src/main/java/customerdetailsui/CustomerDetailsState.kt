package customerdetailsui

import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails

/**
 * The checkout screen's state once its details are in.
 */
sealed class CustomerDetailsState {

    data class Loaded(val displayCustomerDetails: DisplayCustomerDetails) : CustomerDetailsState()
}
