package com.renvalio.addressbook.ui.common

/** Read after a `when` so the compiler treats it as an expression, which must cover every case. */
val <T> T.checkExhaustive: T
    get() = this
