/*
 * Parcelable holder for a single issue code, so it fits in Bundles.
 */
package com.renvalio.checkout.ui.customerdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayIssue(val code: String) : Parcelable
