package giftcardssuccess

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.OneShotEvent
import giftcardsmodel.ClickTracking
import giftcardsmodel.GiftCardsSuccessUiModel
import model.RedemptionResult

/**
 * The success page's model, one per gift cards activity. The redeemed result is shown to it
 * before the page opens.
 */
class GiftCardsSuccessViewModel : ViewModel() {

    private val uiModelData = MutableLiveData<OneShotEvent<GiftCardsSuccessUiModel>>()

    val uiModel: LiveData<OneShotEvent<GiftCardsSuccessUiModel>> = uiModelData

    /** The last click on the call to action, if any. */
    var clickTracking: ClickTracking? = null
        private set

    fun show(result: RedemptionResult) {
        uiModelData.value = OneShotEvent(GiftCardsSuccessUiModel(result.value))
    }

    fun dispatch(action: GiftCardsSuccessAction) {
        when (action) {
            is GiftCardsSuccessAction.TrackClick -> clickTracking = action.tracking
            is GiftCardsSuccessAction.Call -> (action.context as? Activity)?.finish()
        }
    }
}
