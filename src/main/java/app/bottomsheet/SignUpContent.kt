/*
 * Sealed sign-up sheet content with two variants that share a header image, title, brand name,
 * description, optional privacy-policy text and a read-more action. SignUpUiModel adds a sign-up
 * button action, and SignedUpUiModel has a string resource in its place. Both are LogEvent values,
 * and the nested Action pairs a label resource with a callback.
 */
package app.bottomsheet

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

sealed interface SignUpContent : LogEvent {

    /**
     * The annotation targets the getter, so every implementer returns a drawable resource id.
     */
    @get:DrawableRes val headerImageResource: Int
    val title: String
    val brandName: String
    val description: String
    /**
     * May be null, yet privacyPolicyAction is always required and is called with a Context and a
     * url string.
     */
    val privacyPolicy: AnnotatedString?
    val privacyPolicyAction: (context: Context, url: String) -> Unit
    val readMoreAction: Action
    /**
     * A button label resource plus a callback with no arguments, used for read-more and sign-up.
     */
    data class Action(@StringRes val label: Int, val action: () -> Unit)

    /**
     * This variant adds signupAction, a second labelled button, to the shared fields.
     */
    @Immutable
    data class SignUpUiModel(
        override val headerImageResource: Int,
        override val title: String,
        override val brandName: String,
        override val description: String,
        override val privacyPolicy: AnnotatedString?,
        override val privacyPolicyAction: (context: Context, url: String) -> Unit,
        override val readMoreAction: Action,
        val signupAction: Action
    ) : SignUpContent

    /**
     * This variant carries signedUpText instead of a sign-up action.
     */
    @Immutable
    data class SignedUpUiModel(
        @DrawableRes override val headerImageResource: Int,
        override val title: String,
        override val brandName: String,
        override val description: String,
        override val privacyPolicy: AnnotatedString?,
        override val privacyPolicyAction: (context: Context, url: String) -> Unit,
        override val readMoreAction: Action,
        @StringRes val signedUpText: Int,
    ) : SignUpContent
}
