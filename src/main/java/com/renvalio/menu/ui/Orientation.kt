package com.renvalio.menu.ui

import android.content.res.Configuration

fun isLandscapeOrientation(orientation: Int): Boolean = orientation == Configuration.ORIENTATION_LANDSCAPE
