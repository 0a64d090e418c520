package com.renvalio.addressbook.ui.common

/** Requests raised outside the address book fragment that it carries out. */
sealed class FragmentEvent {

    /** An address was added elsewhere: the book is loaded again. */
    object AddAddress : FragmentEvent()

    /** The book is left. */
    object Dismiss : FragmentEvent()
}
