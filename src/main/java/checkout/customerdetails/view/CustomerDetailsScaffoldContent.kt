/*
 * Builds the body of the customer-details scaffold, choosing what to show from a
 * CustomerDetailsResult. invoke folds whether the scaffold padding changed into the changed mask,
 * may skip, and otherwise calls renderBody. renderBody shows a placeholder while loading, a retry
 * view on error, the full details form once fetched, or the age-verification step. In the last two
 * cases the new details go to setCustomerDetails with detailsState first, and the views are then
 * given getCustomerDetails(detailsState). User actions go out through eventDispatcher method
 * references, except retry and the bottom-sheet modal, which go to viewModel.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.h
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.e_2
import androidx.fragment.app.FragmentManager
import androidx.compose.foundation.layout.PaddingValues
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.model.isIdVerificationRequired
import gw.CustomerDetailsResult
import com.renvalio.checkout.customerdetails.view.events.RetryRequested as RetryClicked
import app.customerdetails.presenter.CustomerDetailsEventDispatcher
import customerdetails.viewmodel.CustomerDetailsViewModel
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import v1.n_2
import x0.r0_2

/**
 * All constructor values are fixed per instance; state alone picks the branch, and only padding
 * arrives per call.
 */
internal class CustomerDetailsScaffoldContent(
    private val state: CustomerDetailsResult,
    private val isLoading: Boolean,
    private val modifier: e_2,
    private val eventDispatcher: CustomerDetailsEventDispatcher,
    private val viewModel: CustomerDetailsViewModel,
    private val hostState: n50.c_2,
    private val listState: r0_2,
    private val sheetState: ModalBottomSheetState,
    private val keyboard: SoftwareKeyboardController,
    private val getScrollPosition: () -> Int,
    private val showTipping: Boolean,
    private val fragmentManagerProvider: () -> FragmentManager,
    private val detailsState: MutableState<DisplayCustomerDetails>,
) : Function3<PaddingValues, Composer, Int, Unit> {

    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        var dirty = changed
        // Record whether the padding changed since the last composition
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.X(padding)) 4 else 2
        }
        // Skipping needs dirty masked by 0x5b to equal 18 exactly. With changed = 16 and X
        // returning false, dirty = 18 and the check passes; with X returning true, dirty = 20,
        // which masks to 16, so the body renders.
        if ((dirty and 0x5b) == 18 && composer.n()) {
            composer.P()
            return
        }
        // The T call after renderBody is guarded by the same n_2.I() check as this U call.
        if (n_2.I()) {
            n_2.U(
                255237609,
                dirty,
                -1,
                "com.renvalio.checkout.customerdetails.view.composable.customerdetails.CustomerDetailsScreen.<anonymous>.<anonymous> (CustomerDetailsScreen.kt:165)",
            )
        }
        renderBody(padding, composer)
        if (n_2.I()) {
            n_2.T()
        }
    }

    // Each branch is wrapped in its own replaceable group
    private fun renderBody(padding: PaddingValues, composer: Composer) {
        // Results are tested in order, and any result not listed falls to the else branch, which
        // draws nothing.
        when (state) {
            is CustomerDetailsResult.Loading -> {
                composer.E(-151448442)
                showPlaceholder(composer, 0)
                composer.W()
            }
            is CustomerDetailsResult.Error -> {
                composer.E(-151448319)
                // The retry lambda is built anew each time this branch renders and sends
                // RetryClicked to viewModel.onEvent rather than through eventDispatcher.
                customerDetailsContentLoading(null, isLoading, { viewModel.onEvent(RetryClicked) }, composer, 0, 1)
                composer.W()
            }
            is CustomerDetailsResult.CustomerDetailFetched -> {
                composer.E(-151448019)
                // setCustomerDetails receives the fetched details before any
                // getCustomerDetails(detailsState) read below, so those reads follow this update.
                setCustomerDetails(detailsState, state.displayCustomerDetails)
                // padding reaches the content only through contentModifier and is passed nowhere
                // else.
                val contentModifier = modifier.h(padding)
                // getCustomerDetails(detailsState) is evaluated twice here, once for the details
                // argument and once for the id-verification flag, so both come from detailsState.
                // Only setBottomSheetModal is routed to viewModel; every other callback is bound
                // to eventDispatcher.
                customerDetailsContent(
                    getCustomerDetails(detailsState),
                    hostState,
                    isLoading,
                    contentModifier,
                    listState,
                    sheetState,
                    keyboard,
                    eventDispatcher::applyAccountCredit,
                    eventDispatcher::selectPaymentMethod,
                    eventDispatcher::orderAndPay,
                    eventDispatcher::openAddressBook,
                    eventDispatcher::openLocationMap,
                    eventDispatcher::formatDate,
                    eventDispatcher::formatMoney,
                    eventDispatcher::marketingCheckboxClicked,
                    viewModel::setBottomSheetModal,
                    eventDispatcher::isBottomSheetOpen,
                    eventDispatcher::deleteProjectCode,
                    eventDispatcher::applyVoucher,
                    eventDispatcher::removeVoucher,
                    eventDispatcher::applyLanraLia,
                    eventDispatcher::applyTippingAmount,
                    eventDispatcher::privacyPolicyClicked,
                    eventDispatcher::termsAndConditionsClicked,
                    eventDispatcher::storeScrollPosition,
                    eventDispatcher::deleteNote,
                    false,
                    getScrollPosition,
                    showTipping,
                    isIdVerificationRequired(getCustomerDetails(detailsState).idVerificationState),
                    eventDispatcher::verifyAgeClickListener,
                    composer,
                    (ModalBottomSheetState.f shl 15) or 8,
                    0,
                    0,
                    0,
                    67108864,
                )
                composer.W()
            }
            is CustomerDetailsResult.AgeVerification -> {
                composer.E(-151445233)
                // Same order as the fetched branch: detailsState is updated before ageVerification
                // reads it. Only a provider for the fragment manager is passed, not the manager
                // itself, and the date of birth goes to eventDispatcher.submitDateOfBirth.
                setCustomerDetails(detailsState, state.displayCustomerDetails)
                ageVerification(
                    getCustomerDetails(detailsState),
                    null,
                    fragmentManagerProvider,
                    eventDispatcher::submitDateOfBirth,
                    composer,
                    8,
                    2,
                )
                composer.W()
            }
            else -> {
                // Any other result still gets its own keyed E/W pair but draws nothing.
                composer.E(-151444831)
                composer.W()
            }
        }
    }
}
