/*
 * Loads the user's vouchers from the rewards repository, keeps them in memory and narrows them to
 * the codes the current basket reports as applicable. Each basket update refreshes that code list.
 * When the unlimited free-delivery feature is on, it then picks the first auto-applicable
 * unlimited delivery-fee voucher, may send an apply event and sends a show or hide event for the
 * free-delivery option. getVouchers builds display state from the stored list and reloads only
 * after a failed load. loadVouchers should run before getVouchers, and customerDetailsViewModel
 * must be set before onBasketUpdated because both event paths send through it.
 */
package app.checkout.customerdetails

import app.crashreport.DebugLog
import app.checkout.feature.UnlimitedFreeDeliveryVoucherFeature
import app.checkout.feature.VouchersFeature
import app.order3.FulfilmentType
import app.auth.authState
import app.authstate.AuthState
import auth.AuthStateProvider
import basket.ActiveBasketQuery
import checkout.customerdetails.mapper.VouchersMapper
import domain.PaymentOption
import checkoutmodel.VoucherStatusType
import com.renvalio.checkout.customerdetails.model.AllVouchers
import com.renvalio.checkout.customerdetails.model.DeliveryOptions
import com.renvalio.checkout.customerdetails.model.FreeDeliveryOption
import com.renvalio.checkout.customerdetails.model.FreeDeliveryOption.CanNotUseReason
import com.renvalio.checkout.customerdetails.view.events.ApplyVoucherCompose as ApplyVoucher
import com.renvalio.checkout.customerdetails.view.events.DisplayDeliveryOptions
import com.renvalio.checkout.customerdetails.view.events.VoucherSource
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import customerdetails.viewmodel.CustomerDetailsViewModel
import discounts.DeliveryFee
import discounts.Promotion
import checkout.logging.CheckoutLogger
import result.Result2
import repository.AccountCreditStatus
import repository.RewardsRepository
import util.anyMatch

class VouchersUseCase(
    private val rewardsRepository: RewardsRepository,
    private val vouchersMapper: VouchersMapper,
    private val authStateProvider: AuthStateProvider,
    private val dispatcherData: CheckoutDispatcherData,
    private val checkoutVouchersFeature: VouchersFeature,
    private val unlimitedFreeDeliveryVoucherFeature: UnlimitedFreeDeliveryVoucherFeature,
    private val logError: (message: String) -> Unit
) {

    /**
     * Builds the error callback for the primary constructor: each message is written to DebugLog
     * under the feature-name tag and then passed to checkoutLogger.
     */
    constructor(
        rewardsRepository: RewardsRepository,
        vouchersMapper: VouchersMapper,
        authStateProvider: AuthStateProvider,
        dispatcherData: CheckoutDispatcherData,
        checkoutLogger: CheckoutLogger,
        checkoutVouchersFeature: VouchersFeature,
        unlimitedFreeDeliveryVoucherFeature: UnlimitedFreeDeliveryVoucherFeature,
    ) : this(
        rewardsRepository,
        vouchersMapper,
        authStateProvider,
        dispatcherData,
        checkoutVouchersFeature,
        unlimitedFreeDeliveryVoucherFeature,
        {
            DebugLog.e(FreeDeliveryVoucherFeatureName, "Failed to load vouchers: $it")
            checkoutLogger.logError(it)
        }
    )

    companion object {
        private const val FreeDeliveryVoucherFeatureName = "UnlimitedFreeDeliveryVoucher"
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before a basket update reaches the auto-apply or delivery-option code.
     */
    lateinit var customerDetailsViewModel: CustomerDetailsViewModel

    /**
     * Set by loadVouchers. It makes getVouchers retry the load and makes buildAllVouchers report
     * Error.
     */
    private var loadFailed = false
    private var vouchers: List<Promotion> = emptyList()
    /**
     * Holds the upper-cased codes from the latest basket. It is empty until the first basket
     * update, so until then no voucher counts as applicable.
     */
    private val applicableCodes = arrayListOf<String>()

    /**
     * Get vouchers mapped for display.
     * Make sure to call [loadVouchers] before calling this function for the first time.
     */
    suspend fun getVouchers(): AllVouchers {
        if (!isVouchersFeatureEnabled()) return AllVouchers.Unavailable
        // If loadVouchers was never called, the flag is false and the list is empty, so the result
        // is Unavailable.
        if (loadFailed) loadVouchers()
        return buildAllVouchers()
    }

    fun onBasketUpdated(data: ActiveBasketQuery) {
        // Clearing first stops codes from an earlier basket from lingering.
        applicableCodes.clear()
        applicableCodes.addAll(getApplicableVoucherCodes(data))
        if (!unlimitedFreeDeliveryVoucherFeature.isEnabled()) return
        // Passing false considers every loaded unlimited voucher, not just the applicable ones.
        // Applicability is then checked in autoApplyVoucher and shown as a reason in
        // showFreeDeliveryOption. Upper-casing the code matches the form stored in
        // applicableCodes.
        val autoApplicable = getUnlimitedVouchers(false)
            .firstOrNull { it.isAutoApplicable }
            ?.let { it.copy(code = it.code.uppercase()) }
        autoApplyVoucher(data, autoApplicable)
        showFreeDeliveryOption(data, autoApplicable)
    }

    private fun autoApplyVoucher(basket: ActiveBasketQuery, autoApplicable: DeliveryFee?) {
        // Every condition must hold. For example, a fee of 2.5, a subtotal of 15 and a
        // minOrderValue of 20 blocks auto-apply. A subtotal of exactly 20 passes, because only a
        // strictly smaller subtotal blocks it.
        val canAutoApply = autoApplicable != null &&
                dispatcherData.deliveryFee != 0.0 &&
                !(dispatcherData.subtotal < autoApplicable.minOrderValue) &&
                !isCashPaymentOptionSelected(basket) &&
                !hasAppliedVoucher(basket) &&
                basket.isActive &&
                applicableCodes.contains(autoApplicable.code)

        if (canAutoApply) {
            customerDetailsViewModel.sendEvent(
                ApplyVoucher(
                    voucher = autoApplicable.code,
                    source = VoucherSource.AutoApply
                )
            )
        }
    }

    // Basket is considered to have valid applied voucher if it contains a voucher object with valid status
    private fun hasAppliedVoucher(basket: ActiveBasketQuery): Boolean {
        val hasValidVoucher = basket.appliedVoucher?.takeIf {
            // The status values are compared as raw values. A voucher with a null status counts as
            // not applied.
            it.status?.value == VoucherStatusType.VALID.value
        } != null
        return hasValidVoucher
    }

    private fun showFreeDeliveryOption(basket: ActiveBasketQuery, autoApplicable: DeliveryFee?) {
        val deliveryFee = dispatcherData.deliveryFee
        // This is an exact Double comparison, so only a fee of exactly 0.0 counts as free.
        val isFreeDelivery = deliveryFee == 0.0
        val deliveryOptions =
            if (autoApplicable != null && basket.isActive) {
                DeliveryOptions.Display(
                    option = autoApplicable.run {
                        FreeDeliveryOption(
                            code,
                            minOrderValue,
                            deliveryPartner,
                            endDate,
                            mutableSetOf<CanNotUseReason>().apply {
                                if (isFreeDelivery) {
                                    add(CanNotUseReason.ZeroDeliveryFee)
                                }
                                if (dispatcherData.subtotal < autoApplicable.minOrderValue) {
                                    add(CanNotUseReason.MinOrderNotReached)
                                }
                                if (isCashPaymentOptionSelected(basket)) {
                                    add(CanNotUseReason.PaymentTypeNotAllowed)
                                }
                                if (applicableCodes.contains(autoApplicable.code).not()) {
                                    add(CanNotUseReason.FreeDeliveryVoucherNotApplicable)
                                }
                            }.toSet()
                        )
                    },
                    enable = !isFreeDelivery,
                    currentFee = deliveryFee
                )
            } else {
                // Hide is sent when no voucher is auto-applicable or the basket is inactive.
                DeliveryOptions.Hide
            }
        customerDetailsViewModel.sendEvent(
            DisplayDeliveryOptions(
                deliveryOptions
            )
        )
    }

    private fun isCashPaymentOptionSelected(basket: ActiveBasketQuery) =
        (basket.paymentOption as? PaymentOption.Cash)?.isSelected ?: false

    private fun getApplicableVoucherCodes(basket: ActiveBasketQuery): List<String> =
        basket.checkoutOptionsResponse?.vouchers?.applicable?.map { it.code.uppercase() } ?: emptyList()

    fun hasVoucherCode(code: String) =
        getUnlimitedVouchers().map { it.code.uppercase() }.anyMatch { it == code.uppercase() }

    private fun getUnlimitedVouchers(applicableOnly: Boolean = true) =
        filterVouchers(applicableOnly).filterIsInstance<DeliveryFee>()
            .filter { it.usage == "unlimited" }

    private fun filterVouchers(applicableOnly: Boolean = true) =
        if (applicableOnly) {
            // Codes are upper-cased before the lookup because applicableCodes is stored in upper
            // case.
            vouchers.filter { applicableCodes.contains(it.code.uppercase()) }
        } else {
            vouchers
        }


    suspend fun loadVouchers() {
        // The flag is reset before the early return. A skipped load therefore clears an earlier
        // failure but keeps the previously loaded vouchers.
        loadFailed = false
        // The load runs when either the general vouchers feature or the unlimited free-delivery
        // path is available.
        if (!isVouchersFeatureEnabled() && !isUnlimitedFreeDeliveryAvailable()) return
        when (val result = rewardsRepository.getVouchers()) {
            is Result2.Failure -> {
                loadFailed = true
                handleLoadingError(result.value)
            }
            is Result2.Success -> {
                // A successful load replaces the whole list.
                vouchers = result.value
            }
        }
    }

    /**
     * Besides a proper user and the feature flag, this path requires the delivery service type.
     */
    private fun isUnlimitedFreeDeliveryAvailable() =
        isLoggedAsProperUser(authStateProvider) &&
                dispatcherData.serviceType == FulfilmentType.DELIVERY &&
                unlimitedFreeDeliveryVoucherFeature.isEnabled()

    private fun isVouchersFeatureEnabled() =
        isLoggedAsProperUser(authStateProvider) &&
                checkoutVouchersFeature.isEnabled()

    // Only logged-in users that are not guests count as proper users
    private fun isLoggedAsProperUser(provider: AuthStateProvider): Boolean {
        val authState = provider.authState
        return authState is AuthState.LoggedIn && authState.userType != AuthState.UserType.Guest
    }

    private fun buildAllVouchers(): AllVouchers {
        // Only vouchers whose codes the current basket lists as applicable are used.
        val filtered = filterVouchers()
        return when {
            // Error is checked first, so a failed reload reports Error even when vouchers from an
            // earlier success are still held.
            loadFailed -> AllVouchers.Error
            filtered.isEmpty() -> AllVouchers.Unavailable
            else -> AllVouchers.List(vouchersMapper.map(filtered))
        }
    }

    private fun handleLoadingError(error: AccountCreditStatus) {
        // Turns the status into a log message. For example, Offline with code 503 produces "HTTP
        // error 503 - " followed by its message.
        val message = when (error) {
            is AccountCreditStatus.Offline -> "HTTP error ${error.code} - ${error.message}"
            AccountCreditStatus.Unavailable -> "Connection error"
            AccountCreditStatus.Unknown -> "Unknown error"
        }
        logError(message)
    }
}
