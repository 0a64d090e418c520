package com.privomex.tellenia

import data.stampcard.DisplayStampCard

/**
 * What the stamp cards screen tells its view model.
 */
sealed class TelleNiaEvent {
    /** The card list tab was shown. */
    object OtherPageView : TelleNiaEvent()

    /** The how-it-works tab was shown. */
    object TelleNiaPageView : TelleNiaEvent()

    /** renderingTime is when the card was first drawn, in the tracker's clock. */
    data class StampCardSelected(val stampCard: DisplayStampCard<*>, val renderingTime: Long) : TelleNiaEvent()

    object LoadData : TelleNiaEvent()

    /** The positions of the list rows on screen, headers included. */
    data class VisibleRangeChanged(val range: IntRange) : TelleNiaEvent()

    object Login : TelleNiaEvent()

    object CreateAccount : TelleNiaEvent()
}
