package com.renvalio.addressbook.ui.address.fragment

/** The key of the address that the delete dialog carries in its arguments and hands back on its primary click. */
internal const val BUNDLE_ADDRESS = "BUNDLE_ADDRESS"
