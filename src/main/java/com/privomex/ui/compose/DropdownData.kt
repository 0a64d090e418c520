package com.privomex.ui.compose

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One option of a dropdown: [key] identifies it to the caller, [value] is the text the user sees,
 * which the dropdown shows as its [label]. Parcelable, as screens keep a chosen option in
 * rememberSaveable (the payment methods' choice).
 */
@Parcelize
data class DropdownData(
    val key: String,
    val value: String,
) : Parcelable {
    val label: String get() = value
}
