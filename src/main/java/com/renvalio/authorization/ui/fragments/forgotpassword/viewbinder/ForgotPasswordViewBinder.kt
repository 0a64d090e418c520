/*
 * Declares the contract a forgot-password screen uses to drive its email form, along with a
 * parcelable snapshot of whether the email error is shown and a callback for user events and
 * validation results. The host reads state when saving and hands it back to restoreState after
 * recreation. create picks one of two implementations from useLegacyUi. The legacy binder receives
 * only the view, the callback and the existing email. The other binder also receives the email
 * autocomplete handler and the validation rules.
 */
package com.renvalio.authorization.ui.fragments.forgotpassword.viewbinder

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import emailautocomplete.AutoCompleteEmailHandler

import forgotpasswordbinders.ForgotPasswordViewBinderImpl
import forgotpasswordbinders.LegacyForgotPasswordViewBinder

import results.ForgotPasswordValidationResult

import validation.ForgotPasswordValidationRules

interface ForgotPasswordViewBinder {
    val state: ViewBinderState
    fun restoreState(state: ViewBinderState)
    fun bindViews()
    fun showLoading()
    fun hideLoading()
    fun showForm()
    fun hideForm()
    fun clearErrors()
    fun setEmail(email: String)

    /**
     * Only the email-error flag survives recreation, written as a single int where true is 1 and
     * false is 0.
     */
    data class ViewBinderState(val showEmailError: Boolean) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (showEmailError) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ViewBinderState> {
            override fun createFromParcel(parcel: Parcel): ViewBinderState {
                // Reads back the one int written by writeToParcel, and any nonzero value counts as
                // true.
                return ViewBinderState(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ViewBinderState?> {
                return arrayOfNulls(size)
            }
        }
    }

    interface ForgotPasswordCallback {
        fun onEmailChanged(text: String)
        fun onSubmitClicked()
        fun onBackClicked()
        fun onValidationResult(result: ForgotPasswordValidationResult)
        fun sendFormEntryStartEventOnce(fields: Set<String> = emptySet())
    }

    companion object {
        fun create(
            view: View,
            callback: ForgotPasswordCallback,
            autoCompleteEmailHandler: AutoCompleteEmailHandler,
            forgotPasswordValidationRules: ForgotPasswordValidationRules,
            existingEmail: String?,
            useLegacyUi: Boolean
        ): ForgotPasswordViewBinder {
            // When useLegacyUi is true, autoCompleteEmailHandler and forgotPasswordValidationRules
            // are accepted but not passed to the binder.
            return if (useLegacyUi) {
                LegacyForgotPasswordViewBinder(view, callback, existingEmail)
            } else {
                ForgotPasswordViewBinderImpl(
                    view,
                    callback,
                    autoCompleteEmailHandler,
                    forgotPasswordValidationRules,
                    existingEmail
                )
            }
        }
    }
}
