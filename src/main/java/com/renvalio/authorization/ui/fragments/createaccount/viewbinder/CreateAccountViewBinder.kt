/*
 * Declares the contract for create-account screen binders and picks which implementation to build.
 * The interface covers rendering UI and social-button state, filling and reading form fields,
 * validation and error display, and saving per-field error visibility in the Parcelable
 * ViewBinderState. Callback carries user actions back to the host. create returns
 * SimpleCreateAccountViewBinder when isSimplified is true, and AutoCompleteCreateAccountViewBinder
 * otherwise.
 */
package com.renvalio.authorization.ui.fragments.createaccount.viewbinder

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import eo.FormField
import hn.AutoCompleteCreateAccountViewBinder
import hn.SimpleCreateAccountViewBinder
import im.SocialLoginType
import k90.IntentFilterScheme
import mm.AuthFeatures
import qm.AutoCompleteEmailHandler
import rm.CreateAccountUiState
import rm.SocialButtonsState
import ho.PasswordValidation

internal interface CreateAccountViewBinder {
    fun render(uiState: CreateAccountUiState)
    fun renderSocialButtons(state: SocialButtonsState)
    fun fillForm(firstName: String, lastName: String, email: String, password: String)
    fun getEmail(): String
    fun getName(): String
    fun getPassword(): String
    fun setFieldVisibility(field: FormField, visible: Boolean)
    fun isValid(): Boolean
    fun showErrors()
    fun clearErrors()
    fun showLoading()
    fun restoreState(state: ViewBinderState)
    fun getState(): ViewBinderState

    interface Callback {
        fun onBackClicked()
        fun onSubmit(firstName: String, lastName: String, email: String, password: String, isOptInMarketing: Boolean)
        fun onSocialLogin(socialLoginType: SocialLoginType)
        fun onLoginClicked()
        fun onTermsClicked()
        fun onBackPressed()
        fun onFacebookClicked()
    }

    /**
     * The four flags are written and read in the same fixed order: first name, last name, email,
     * password. Each is stored as int 1 or 0, and changing the order on only one side would mix up
     * the flags when they are restored.
     */
    data class ViewBinderState(
            val showFirstNameError: Boolean,
            val showLastNameError: Boolean,
            val showEmailError: Boolean,
            val showPasswordError: Boolean) : Parcelable {

        constructor(parcel: Parcel) : this(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (showFirstNameError) 1 else 0)
            parcel.writeInt(if (showLastNameError) 1 else 0)
            parcel.writeInt(if (showEmailError) 1 else 0)
            parcel.writeInt(if (showPasswordError) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ViewBinderState> {
            override fun createFromParcel(parcel: Parcel): ViewBinderState {
                return ViewBinderState(parcel)
            }

            override fun newArray(size: Int): Array<ViewBinderState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        @Suppress("LongParameterList")
        fun create(view: View,
                   callback: Callback,
                   autoCompleteEmailHandler: AutoCompleteEmailHandler,
                   passwordValidation: PasswordValidation,
                   authFeatures: AuthFeatures,
                   intentFilterScheme: IntentFilterScheme,
                   userEmail: String?,
                   isSimplified: Boolean): CreateAccountViewBinder {
            // On the simplified path, userEmail is used, while autoCompleteEmailHandler and
            // authFeatures are not passed on.
            return if (isSimplified) {
                SimpleCreateAccountViewBinder(view, callback, passwordValidation, intentFilterScheme, userEmail)
            } else {
                // This path receives PasswordValidation split into rules() and pattern(), passed
                // as passwordRules and passwordHint, and it does not get userEmail.
                AutoCompleteCreateAccountViewBinder(view = view,
                        callback = callback,
                        autoCompleteEmailHandler = autoCompleteEmailHandler,
                        passwordRules = passwordValidation.rules(),
                        passwordHint = passwordValidation.pattern(),
                        features = authFeatures,
                        intentFilterScheme = intentFilterScheme
                )
            }
        }
    }
}
