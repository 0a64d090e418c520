/*
 * Backs a group basket screen with Compose state for the basket, a loading flag, checkout status,
 * snackbar text and a two-slot bottom sheet, plus a LiveData for navigation. Each action either
 * sets state directly or launches a use case in viewModelScope and maps its Success or Failure
 * result onto that state. Both confirm actions set Loading first and then a success or Fail
 * status, but only participant success also emits a navigation event. Participant deletion and
 * refresh replace the stored basket only on success, and otherwise leave it unchanged.
 */
package menu.valvivan

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket4.Basket
import app.events3.GoToGroupOrderCompleteParticipantBasket
import app.events3.MenuEvent
import app.format.PriceFormatter
import app.group.JoinErrorMapper
import app.cyneza.GroupBottomSheetState
import app.cyneza.BasketValidationError
import app.cyneza.ValviVanBottomSheetType as BottomSheetType
import app.livedata.SingleLiveEvent
import app.res.MenuStrings
import result.Result2 as Result
import result.Result2
import app.text.TextArg
import app.text.TextResource
import kotlinx.coroutines.launch
import menu.display.DisplayContent
import menu.usecase.GetBasketUseCase
import menu.usecase.GetBasketUseCase2
import menu.usecase.GetParticipantBasketUseCase
import menu.usecase.LoadBasketSummaryUseCase

class ValviVanBasketViewModel(
    private val deleteValviVanParticipantUseCase: GetParticipantBasketUseCase,
    private val getBasketUseCase: GetBasketUseCase2,
    private val lockBasketUseCase: LoadBasketSummaryUseCase,
    private val moneyFormatter: PriceFormatter,
    private val completeParticipantOrderInCyneZaUseCase: GetBasketUseCase,
    private val valviVanErrorUiModelFactory: JoinErrorMapper,
) : ViewModel() {
    /**
     * Both slots start hidden; showBottomSheet decides which slot receives each new sheet.
     */
    private val bottomSheetTypeState = mutableStateOf(GroupBottomSheetState(BottomSheetType.Hidden, BottomSheetType.Hidden))
    val bottomSheetTypeFlow: State<GroupBottomSheetState> = bottomSheetTypeState

    private val snackbarState = mutableStateOf<TextResource?>(null)
    val snackbarFlow: State<TextResource?> = snackbarState

    private val basketState = mutableStateOf<Basket?>(null)
    val basketFlow: State<Basket?> = basketState

    private val loadingState = mutableStateOf(false)
    val loadingFlow: State<Boolean> = loadingState

    private val checkoutStatusState = mutableStateOf(ValviVanStatus.None)
    val checkoutStatusFlow: State<ValviVanStatus> = checkoutStatusState

    private val navigationEventsMutable = MutableLiveData<SingleLiveEvent<MenuEvent>>()
    val navigationEvents: LiveData<SingleLiveEvent<MenuEvent>> = navigationEventsMutable

    fun confirmCheckout() {
        // Set before the launch so the screen reflects loading before the use case returns.
        checkoutStatusState.value = ValviVanStatus.Loading

        viewModelScope.launch {
            // The result's payload is ignored; only Success or Failure decides the status.
            when (lockBasketUseCase.loadBasketSummary()) {
                is Result.Success -> {
                    checkoutStatusState.value = ValviVanStatus.SuccessInitiator
                }
                is Result.Failure -> {
                    checkoutStatusState.value = ValviVanStatus.Fail
                }
            }
        }
    }

    fun confirmParticipantOrder() {
        checkoutStatusState.value = ValviVanStatus.Loading

        viewModelScope.launch {
            when (completeParticipantOrderInCyneZaUseCase()) {
                is Result.Success -> {
                    checkoutStatusState.value = ValviVanStatus.SuccessParticipant
                    // Only this path navigates; initiator success in confirmCheckout changes the
                    // status alone.
                    navigationEventsMutable.value = SingleLiveEvent(GoToGroupOrderCompleteParticipantBasket)
                }
                is Result.Failure -> {
                    checkoutStatusState.value = ValviVanStatus.Fail
                }
            }
        }
    }

    fun deleteParticipantFromGroup(participantName: String, participantId: String) {
        viewModelScope.launch {
            // The use case gets only the id; on success its returned basket replaces the current
            // one, and the name is used only in the snackbar text.
            when (val result = deleteValviVanParticipantUseCase(participantId)) {
                is Result.Success -> {
                    basketState.value = result.value
                    snackbarState.value = TextResource.create(
                        MenuStrings.group_ordering_delete_participant_snackbar_text,
                        TextArg.StringArg(participantName),
                    )
                }
                is Result.Failure -> {
                    // Nothing is shown on failure
                }
            }
        }
    }

    /**
     * Goes through the slot rule, so with a sheet showing in the first slot the result is Hidden
     * in both slots.
     */
    fun dismissBottomSheet() = showBottomSheet(BottomSheetType.Hidden)

    fun showError(displayError: DisplayContent) {
        // When the mapper returns null, no sheet is shown.
        valviVanErrorUiModelFactory.map(displayError)?.let {
            showBottomSheet(BottomSheetType.BasketError(it))
        }
    }

    fun refresh() {
        // A new MediatorLiveData is made on every call and handed to the use case; nothing in this
        // class observes it.
        val basketData = MediatorLiveData<Basket?>()
        viewModelScope.launch {
            loadingState.value = true
            // Loading is cleared on both branches, and a failure keeps whatever basket was stored
            // before.
            when (val result = getBasketUseCase(basketData)) {
                is Result2.Failure -> {
                    loadingState.value = false
                }
                is Result2.Success -> {
                    loadingState.value = false
                    basketState.value = result.value
                }
            }
        }
    }

    // Uses the first slot when it is empty, otherwise clears it and uses the second.
    fun showBottomSheet(bottomSheetType: BottomSheetType) {
        // Example: from (Hidden, Hidden), showing A gives (A, Hidden); showing B next gives
        // (Hidden, B), since current is A; showing C then gives (C, Hidden), since current is
        // Hidden again.
        val current = bottomSheetTypeState.value.current
        bottomSheetTypeState.value = if (current == BottomSheetType.Hidden) {
            GroupBottomSheetState(bottomSheetType, BottomSheetType.Hidden)
        } else {
            GroupBottomSheetState(BottomSheetType.Hidden, bottomSheetType)
        }
    }

    fun showBasketValidationError(type: BasketValidationError) {
        // Both error cases are handled with no else branch, and each call overwrites any snackbar
        // text already set.
        snackbarState.value = when (type) {
            is BasketValidationError.MealItemRequired ->
                TextResource.create(MenuStrings.basket_requires_meal_item)
            is BasketValidationError.MinimumOrderNotMet -> {
                // The minimum amount is formatted with the currency symbol and truncation, then
                // passed as the string argument.
                val amount =
                    moneyFormatter.formatPriceTruncated(type.amount, withSymbol = true, withTruncation = true)
                TextResource.create(MenuStrings.basket_mov_spend_more_for_delivery, TextArg.StringArg(amount))
            }
        }
    }
}
