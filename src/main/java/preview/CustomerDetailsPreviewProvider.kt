package preview

import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails

/** Customer details to draw the screen with when there is no checkout yet (previews, placeholder). */
class CustomerDetailsPreviewProvider {
    val values: Sequence<DisplayCustomerDetails> = sequenceOf(DisplayCustomerDetails())
}
