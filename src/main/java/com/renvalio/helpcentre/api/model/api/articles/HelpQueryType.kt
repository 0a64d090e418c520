package com.renvalio.helpcentre.api.model.api.articles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A reason the customer can pick for contacting customer service; one may come pre-selected.
 */
@Parcelize
data class HelpQueryType(
    val name: String,
    val id: String,
    val isSelected: Boolean = false,
) : Parcelable
