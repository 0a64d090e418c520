/*
 * Groups the parts of a checkout update: customer and fulfilment changes and notes, plus an
 * optional voucher, tipping and date-of-birth verification setting.
 */
package app.checkout.model

import com.renvalio.checkout.api.model.request.VoucherUpdate
import com.renvalio.checkout.api.model.response.CustomerUpdate
import com.renvalio.checkout.api.model.response.FulfilmentUpdate
import com.renvalio.checkout.api.model.response.Note
import com.renvalio.checkout.api.model.response.Tipping

data class CheckoutUpdateRequest(
    val customer: CustomerUpdate,
    val fulfilment: FulfilmentUpdate,
    val notes: List<Note>,
    val voucher: VoucherUpdate?,
    val tipping: Tipping?,
    val disableDateOfBirthVerification: String?
)
