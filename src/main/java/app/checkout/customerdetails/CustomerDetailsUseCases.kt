/*
 * Bundles the checkout customer-details collaborators so that one object can be injected and each
 * dependency fetched from it. The class holds no state beyond these references and does no work
 * itself. Each getter returns the reference it was built with, and no getter needs to be called
 * before another.
 */
package app.checkout.customerdetails

import checkout.ageverification.IdVerificationStatusUseCase
import location.LocationResolutionUseCase

class CustomerDetailsUseCases(
    private val locationResolutionUseCase: LocationResolutionUseCase,
    private val validationUseCase: CustomerDetailsPresenter,
    private val stateUpdateUseCase: StateUpdateUseCase,
    private val paypalPaymentUseCase: PaypalPaymentUseCase,
    private val basketQueryUseCase: BasketQueryUseCase,
    private val marketingCheckboxUseCase: MarketingCheckboxUseCase,
    private val vouchersUseCase: VouchersUseCase,
    private val idVerificationStatusUseCase: IdVerificationStatusUseCase
) {

    fun getBasketQueryUseCase(): BasketQueryUseCase {
        return basketQueryUseCase
    }

    fun getIdVerificationStatusUseCase() = idVerificationStatusUseCase

    fun getLocationResolutionUseCase(): LocationResolutionUseCase {
        return locationResolutionUseCase
    }

    fun getMarketingCheckboxUseCase(): MarketingCheckboxUseCase {
        return marketingCheckboxUseCase
    }

    fun getPaypalPaymentUseCase(): PaypalPaymentUseCase {
        return paypalPaymentUseCase
    }

    fun getStateUpdateUseCase(): StateUpdateUseCase {
        return stateUpdateUseCase
    }

    /**
     * Returns the CustomerDetailsPresenter passed in as validationUseCase; the getter's name
     * follows the parameter, not the type.
     */
    fun getValidationUseCase(): CustomerDetailsPresenter {
        return validationUseCase
    }

    fun getVouchersUseCase(): VouchersUseCase {
        return vouchersUseCase
    }
}
