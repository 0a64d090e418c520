package designsystem

/**
 * The design system's color resources that the menu's bottom sheets use as their background.
 */
object ColorRes {
    val transparent: Int = R.color.transparent
}
