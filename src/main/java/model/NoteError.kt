package model

import errors.DisplayCustomerDetailsError

/**
 * The restaurant doesn't take the note of this kind.
 */
sealed class NoteError : DisplayCustomerDetailsError() {

    object OrderNoteNotAccepted : NoteError()

    object CourierNoteNotAccepted : NoteError()

    object KitchenNoteNotAccepted : NoteError()
}
