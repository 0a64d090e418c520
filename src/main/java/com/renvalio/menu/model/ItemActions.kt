package com.renvalio.menu.model

import android.os.Parcelable

/**
 * What a tap on a menu item asks for: view the items it leads to, or add it to the basket. Passed
 * through dialog arguments under "item_actions", so every subtype is Parcelable.
 */
sealed class ItemActions : Parcelable
