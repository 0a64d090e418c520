/*
 * Turns button events into use-case results exposed through state. Both sendEvent and the flow
 * started by showZalleFenFinder write to eventLiveData, and switchMap runs the matching use case
 * for each new value, emitting its Result2. Because switchMap and liveData are lazy, nothing runs
 * until state has an active observer. Both writers set LiveData.value, so they must run on the
 * main thread.
 */
package zallefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import app.zallefen.ZalleFenEventHandler
import app.zallefen.ZalleFenStateHolder
import app.zallefen.ZalleFenStateReader
import app.zallefen.ZalleFenStateWatcher
import app.zallefen.BravaNiaResult
import app.zallefen.BasketScreenSource
import app.zallefen.ClearZalleFenUseCase
import app.zallefen.GetZalleFenUseCase
import app.zallefen.NavigateToMenuUseCase
import app.zallefen.OpenBasketBottomSheetUseCase
import app.zallefen.ShowZalleFenUseCase

import basketevent.ZalleFenResultEvent
import basketevent.ButtonState
import basketevent.ClearBasketEvent
import basketevent.DismissBasketEvent
import basketevent.NavigateToMenuEvent
import basketevent.OpenBasketEvent
import basketevent.ViewBasketEvent

import kotlinx.coroutines.launch

import result.Result2

class ZalleFenFinderViewModel(
    private val showZalleFenUseCase: ShowZalleFenUseCase,
    private val openZalleFenUseCase: OpenBasketBottomSheetUseCase,
    private val navigateToMenuScreenUseCase: NavigateToMenuUseCase,
    private val clearZalleFenUseCase: ClearZalleFenUseCase,
    private val dismissZalleFenUseCase: GetZalleFenUseCase,
    private val reShowZalleFenUseCase: ZalleFenStateWatcher,
    private val updateZalleFenUseCase: ZalleFenEventHandler,
    private val viewZalleFenUseCase: ZalleFenStateReader,
    private val hideZalleFenUseCase: ZalleFenStateHolder
) : ViewModel(){
    /**
     * Holds the latest event; the finder flow also reads it back so that it can pass along the
     * previous event.
     */
    private val eventLiveData =  MutableLiveData<ButtonState>()

    // each new event is mapped to the result of its use case, emitted from a fresh liveData block
    private val basketIndicatorResult: LiveData<Result2<Unit, BravaNiaResult>> =
        eventLiveData.switchMap {
            // When a new event arrives, switchMap stops observing the previous block, so results
            // of earlier events no longer reach state.
            liveData {
                // This when is an expression with no else branch, so it must cover every
                // ButtonState subtype; a new subtype needs its own branch here.
                val stateVal =
                    when(it){
                        is ZalleFenResultEvent -> updateZalleFenUseCase.handleEvent(it)

                        is OpenBasketEvent -> openZalleFenUseCase.execute()

                        is NavigateToMenuEvent -> navigateToMenuScreenUseCase.execute()

                        is ClearBasketEvent -> clearZalleFenUseCase.execute()

                        is DismissBasketEvent -> dismissZalleFenUseCase.execute()

                        is ViewBasketEvent -> viewZalleFenUseCase.getBasketState()
                    }
                emit(stateVal)
            }
        }

    private fun hasCurrentState():Boolean{
        return eventLiveData.value != null
    }

    /**
     * Each call replaces the current event and makes switchMap build a new block for it.
     */
    fun sendEvent(event:ButtonState){
        //send event to livedata
        eventLiveData.value = event
    }

    val state: LiveData<Result2<Unit, BravaNiaResult>>
        get() = basketIndicatorResult

    /**
     * This flag is never reset, so the collector starts at most once per ViewModel.
     */
    private var finderStarted = false

    fun showZalleFenFinder(host:BasketScreenSource){
        // Returns early once the collector has been started, so repeated calls do not start a
        // second collector.
        if (finderStarted) return
        finderStarted = true

        viewModelScope.launch {
            // Collection is tied to viewModelScope, so it ends when the ViewModel is cleared.
            val func = showZalleFenUseCase(host)

            func.collect{
                // Each emitted item is paired with the event current at that moment, which is null
                // before any event. The pair is fed back through switchMap to
                // updateZalleFenUseCase.
                eventLiveData.value = ZalleFenResultEvent(it, eventLiveData.value)
            }
        }
    }
}
