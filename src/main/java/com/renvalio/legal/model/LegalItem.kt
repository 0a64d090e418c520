/*
 * A Parcelable sealed set of legal document entries, each holding only a title. @Parcelize writes
 * and restores that title, and a when over LegalItem can cover all five kinds without an else
 * branch.
 */
package com.renvalio.legal.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LegalItem(open val title: String) : Parcelable {

    @Parcelize
    data class TermsAndConditionsItem(override val title: String) : LegalItem(title)

    @Parcelize
    data class PrivacyPolicyItem(override val title: String) : LegalItem(title)

    @Parcelize
    data class CookiesPolicyItem(override val title: String) : LegalItem(title)

    @Parcelize
    data class AcknowledgementsItem(override val title: String) : LegalItem(title)

    @Parcelize
    data class EulaItem(override val title: String) : LegalItem(title)
}
