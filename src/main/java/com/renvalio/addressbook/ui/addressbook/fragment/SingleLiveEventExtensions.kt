package com.renvalio.addressbook.ui.addressbook.fragment

import app.livedata.SingleLiveEvent

/** The event's content the first time it is asked for, null after that. */
internal fun <T> SingleLiveEvent<T>.getIfNotHandled(): T? = consume()
