/*
 * Internal extension properties that give the landing page binding's fields role names. Each
 * getter returns the generated field, so nothing is created or cached.
 */
package com.renvalio.menu.ui

import com.google.android.material.button.MaterialButton
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.menu.binding.MenuLandingPageBinding
import com.renvalio.menu.ui.widget.MenuLandingPageNoticeCard

/*
 * The landing page names some views of its layout by their role; these are the binding's views
 * under those names.
 */

internal val MenuLandingPageBinding.basketTrayComposeView: ComposeView get() = basketTray

internal val MenuLandingPageBinding.categoriesRecyclerView: RecyclerView get() = categoryBarRecyclerView

internal val MenuLandingPageBinding.contentContainer: ConstraintLayout get() = container

internal val MenuLandingPageBinding.cuisines: TextView get() = cuisinesTextView

internal val MenuLandingPageBinding.infoBanner: MenuLandingPageNoticeCard get() = noticeCard

/**
 * The binding's restaurantInfoImageView field is returned as a MaterialButton, so callers get
 * button APIs such as icons and click handling.
 */
internal val MenuLandingPageBinding.restaurantInfoButton: MaterialButton get() = restaurantInfoImageView

internal val MenuLandingPageBinding.restaurantName: TextView get() = restaurantNameTextView
