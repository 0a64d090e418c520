package app.res

/**
 * The drawable resources of the menu screens.
 */
object MenuDrawables {
    val menu_landing_page_toolbar_default_background: Int = R.drawable.menu_landing_page_toolbar_default_background
    val menu_landing_page_toolbar_transparent_background: Int = R.drawable.menu_landing_page_toolbar_transparent_background
}
