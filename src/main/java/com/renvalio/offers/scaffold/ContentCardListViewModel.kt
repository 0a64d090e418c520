package com.renvalio.offers.scaffold

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/** The view model of a content card list: the state it shows and the user's actions on it. */
abstract class ContentCardListViewModel : ViewModel() {

    abstract val viewState: StateFlow<ViewState>

    abstract fun onAction(action: ContentCardListAction)
}
