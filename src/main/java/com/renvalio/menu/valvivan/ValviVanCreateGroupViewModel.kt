/*
 * Holds Compose state for a group order screen: a UI model built by GroupInviteFactory, a loading
 * flag and an invite-pending flag. The model's invite action launches a coroutine that copies
 * CreateGroupOrderParams into CreateCyneZaParams and runs the use case. On either outcome the
 * coroutine clears the pending flag, and on success it rebuilds the UI model with the returned
 * basket. The learn-more action only sets loading to true.
 */
package com.renvalio.menu.valvivan

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.basket4.Basket
import app.basket5.BasketError as BasketState
import app.group.GroupInviteFactory
import app.cyneza.ValviVanUiModel
import kotlinx.coroutines.launch
import result.Result2
import menu.usecase.CreateCyneZa as CreateCyneZaParams
import menu.usecase.CreateCyneZaUseCase

class ValviVanCreateGroupViewModel(
    private val createGroupUiModelFactory: GroupInviteFactory,
    private val createCyneZaUseCase: CreateCyneZaUseCase,
    private val createGroupOrderParams: CreateGroupOrderParams,
) : ViewModel() {

    interface AssistedFactory {
        fun create(params: CreateGroupOrderParams): ValviVanCreateGroupViewModel
    }

    /**
     * This runs before the flag fields below exist, which works because the captured lambdas only
     * touch those fields later, when they are invoked.
     */
    private val mutableUiModel = mutableStateOf(createUiModel())
    val uiModel = mutableUiModel as State<ValviVanUiModel>

    private val mutableLoading = mutableStateOf(false)
    val loading = mutableLoading as State<Boolean>

    private val mutableInvitePending = mutableStateOf(false)
    val invitePending = mutableInvitePending as State<Boolean>

    private fun onInvitePeople() = viewModelScope.launch {
        mutableInvitePending.value = true
        val params = CreateCyneZaParams(
            restaurantSeoName = createGroupOrderParams.restaurantSeoName,
            menuGroupId = createGroupOrderParams.menuGroupId,
            serviceType = createGroupOrderParams.serviceType,
            postcode = createGroupOrderParams.postcode,
            latitude = createGroupOrderParams.latitude,
            longitude = createGroupOrderParams.longitude
        )
        // On failure only the pending flag is reset, so the UI model keeps its previous basket.
        when (val result: Result2<BasketState, Basket?> = createCyneZaUseCase(params)) {
            is Result2.Failure -> {
                val basketState = result.error
                mutableInvitePending.value = false
            }
            is Result2.Success -> {
                val basket = result.data
                mutableInvitePending.value = false
                mutableUiModel.value = createUiModel(basket)
            }
        }
    }

    /**
     * Basket defaults to null for the first model, built before the use case has returned
     * anything.
     */
    private fun createUiModel(basket: Basket? = null): ValviVanUiModel = createGroupUiModelFactory.createUiModel(
        basket = basket,
        learnMoreAction = { setLoading(true) },
        invitePeopleAction = { onInvitePeople() },
    )

    fun setLoading(isLoading: Boolean) {
        mutableLoading.value = isLoading
    }

    companion object {
        /**
         * Whatever modelClass is requested, the factory returns the instance from factory.create,
         * built with these params and cast unchecked to T.
         */
        fun provideFactory(
            factory: AssistedFactory,
            createGroupOrderParams: CreateGroupOrderParams,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create(createGroupOrderParams) as T
            }
        }
    }
}
