package app.payment.state

import com.renvalio.checkout.customerdetails.model.PaymentPartnerUiModel

/**
 * The payment options screen's state: the partner's payment options loading, loaded, or failed to
 * load.
 */
sealed class PaymentPartnersState {

    object Loading : PaymentPartnersState()

    object Error : PaymentPartnersState()

    data class Loaded(val paymentPartnerUiModel: PaymentPartnerUiModel) : PaymentPartnersState()
}
