package com.privomex.tellenia

import app.serp.SerpDestination
import data.stampcard.DisplayAllTelleNiaData

/**
 * What the stamp cards screen shows.
 */
sealed class UiState {
    object Loading : UiState()

    /** No user is signed in: the screen asks to log in or create an account. */
    object Unauthenticated : UiState()

    /** Signed in, without cards or rewards. */
    object Empty : UiState()

    object Error : UiState()

    /** serpDestination lists the stamp card restaurants near the last searched address, when there is one. */
    data class DisplayCards(
        val allTelleNia: DisplayAllTelleNiaData,
        val serpDestination: SerpDestination?
    ) : UiState()
}
