/*
 * Runs a join-group-order screen. It builds the screen model from the group order name and an
 * optional menu, opens a learn-more dialog, and joins the group basket when asked. Joining loads
 * the basket by group order id, keeps joining true while the load runs, and publishes the basket
 * on success. If the user is signed out, it posts a one-shot GoToMenuEvent and collects
 * loggedInState, then joins when a true value arrives while authenticated. Screen values are
 * exposed as Compose State, and events go out as LiveData of SingleLiveEvent.
 */
package com.renvalio.menu.valvivan

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import auth.AuthState
import auth.AuthStateProvider
import app.basket4.Basket
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import menu.display.DisplayMenu
import app.events3.GoToMenuEvent
import app.events3.MenuEvent
import app.group.JoinRestaurantUiMapper
import app.cyneza.JoinRestaurantUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import result.Result2 as Result
import menu.usecase.LoadBasketUseCase

/**
 * Created through the assisted factory, because joinGroupOrderParams is supplied per screen while
 * the other dependencies are injected.
 */
class ValviVanJoinGroupViewModel @AssistedInject constructor(
    private val valviVanJoinUiModelFactory: JoinRestaurantUiMapper,
    private val joinGroupOrderUseCase: LoadBasketUseCase,
    private val authStateProvider: AuthStateProvider,
    @Assisted private val joinGroupOrderParams: JoinGroupOrderParams,
) : ViewModel() {

    @AssistedFactory
    interface ValviVanJoinGroupViewModelAssistedFactory {
        fun create(joinGroupOrderParams: JoinGroupOrderParams): ValviVanJoinGroupViewModel
    }

    /**
     * Starts with a null menu so the screen has a model before setMenu runs; it can read
     * joinGroupOrderParams here because constructor properties are set before body initializers
     * run.
     */
    private val _menuUiModel = mutableStateOf(createMenuUiModel(null))
    private val _showDialog = mutableStateOf(false)
    private val _joining = mutableStateOf(false)
    private val subEventChannel = MutableLiveData<SingleLiveEvent<MenuEvent>>()
    private val _joinedBasket = mutableStateOf<Basket?>(null)

    /**
     * Kept so that repeated join taps while signed out start no more than one auth collector.
     */
    private var authJob: Job? = null

    val menuUiModel: State<JoinRestaurantUiModel> = _menuUiModel
    val showDialog: State<Boolean> = _showDialog
    val joining: State<Boolean> = _joining
    val events: LiveData<SingleLiveEvent<MenuEvent>> = subEventChannel
    val joinedBasket: State<Basket?> = _joinedBasket

    fun setShowDialog(show: Boolean) {
        _showDialog.value = show
    }

    fun setMenu(menu: DisplayMenu) {
        _menuUiModel.value = createMenuUiModel(menu)
    }

    private fun createMenuUiModel(menu: DisplayMenu?): JoinRestaurantUiModel {
        return valviVanJoinUiModelFactory.createUiModel(
            basketDescription = joinGroupOrderParams.groupOrderName,
            displayMenu = menu,
            learnMoreAction = { setShowDialog(true) },
            joinGroupAction = ::onJoinGroupAction
        )
    }

    private fun joinGroupOrder() {
        _joining.value = true
        viewModelScope.launch {
            // Both outcomes reset joining to false; a failure leaves joinedBasket unchanged.
            when (val result = joinGroupOrderUseCase.loadBasket(joinGroupOrderParams.groupOrderId)) {
                is Result.Failure -> {
                    _joining.value = false
                }

                is Result.Success -> {
                    _joining.value = false
                    _joinedBasket.value = result.value
                }
            }
        }
    }

    private fun onJoinGroupAction() {
        if (authStateProvider.isAuthenticated()) joinGroupOrder()
        else {
            // postValue hands the event to the main thread asynchronously, so observers get it
            // after this call returns.
            subEventChannel.postValue(SingleLiveEvent(GoToMenuEvent()))
            subscribeToAuthStateFlow()
        }
    }

    // Joins the group order once the user becomes authenticated.
    private fun subscribeToAuthStateFlow() {
        // An active collector is left running; a finished or never-started job lets a new one
        // launch.
        if (authJob?.isActive == true) return

        authJob = viewModelScope.launch {
            authStateProvider.loggedInState.collect {
                // Both the emitted flag and isAuthenticated must be true; the collector keeps
                // running until viewModelScope is cancelled, so every such emission calls
                // joinGroupOrder again.
                if (it && authStateProvider.isAuthenticated()) joinGroupOrder()
            }
        }
    }

    companion object {

        fun createFactory(
            factory: ValviVanJoinGroupViewModelAssistedFactory,
            joinGroupOrderParams: JoinGroupOrderParams,
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * modelClass is ignored and this view model is always returned. Use this factory
                 * only where ValviVanJoinGroupViewModel is requested.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return factory.create(joinGroupOrderParams) as T
                }
            }
        }

    }
}
