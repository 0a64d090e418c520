/*
 * Shows the customer details content without a location check.
 */
package checkout.customerdetails.view

import androidx.compose.runtime.Composable
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import locationvalidation.ValidationState
import service.ServiceType

/** The customer details content for [details]; it shimmers when [isPlaceholder]. */
@Composable
fun ConsumerCustomerDetailsLayout(
    details: DisplayCustomerDetails,
    serviceType: ServiceType,
    isSelected: Boolean,
    isPlaceholder: Boolean = false,
) {
    // Always passes ValidationState.UNKNOWN as the location check state and forwards isPlaceholder
    // as showPlaceholder.
    CustomerDetailsContent(details, ValidationState.UNKNOWN, isSelected, showPlaceholder = isPlaceholder)
}
