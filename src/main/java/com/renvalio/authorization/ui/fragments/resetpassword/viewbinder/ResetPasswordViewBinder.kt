/*
 * Declares the reset-password counterpart: a binder contract, a parcelable snapshot of two error
 * flags, a callback for password edits, submit, back and validation results, and a factory. The
 * factory gives the legacy binder the whole PasswordValidation. For the default binder it unpacks
 * PasswordValidation into rules() and validator().
 */
package com.renvalio.authorization.ui.fragments.resetpassword.viewbinder

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import passwordvalidation.PasswordValidation

import resetpasswordbinders.LegacyResetPasswordViewBinder

import results.ResetPasswordValidationResult

interface ResetPasswordViewBinder {
    val state: ViewBinderState
    fun restoreState(state: ViewBinderState)
    fun bindViews()
    fun showForm()
    fun hideForm()
    fun getEmail(): String

    /**
     * The two flags are written as ints in a fixed order, password first and confirm-password
     * second, and createFromParcel must read them in that same order or they would swap.
     */
    data class ViewBinderState(val showPasswordError: Boolean, val showConfirmPasswordError: Boolean) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (showPasswordError) 1 else 0)
            out.writeInt(if (showConfirmPasswordError) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ViewBinderState> {
            override fun createFromParcel(parcel: Parcel): ViewBinderState {
                // Kotlin evaluates arguments left to right, so the first readInt fills
                // showPasswordError and the second fills showConfirmPasswordError.
                return ViewBinderState(parcel.readInt() != 0, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ViewBinderState?> {
                return arrayOfNulls(size)
            }
        }
    }

    interface ResetPasswordCallback {
        fun onPasswordChanged(text: String)
        fun onSubmitClicked()
        fun onBackClicked()
        fun onValidationResult(result: ResetPasswordValidationResult)
    }

    companion object {
        fun create(
            view: View,
            callback: ResetPasswordCallback,
            passwordValidation: PasswordValidation,
            useLegacyUi: Boolean
        ): ResetPasswordViewBinder {
            return if (useLegacyUi) {
                LegacyResetPasswordViewBinder(view, callback, passwordValidation)
            } else {
                // This class is used without an import, so it resolves from this same package.
                ResetPasswordViewBinderImpl(
                    view,
                    callback,
                    passwordValidation.rules(),
                    passwordValidation.validator()
                )
            }
        }
    }
}
