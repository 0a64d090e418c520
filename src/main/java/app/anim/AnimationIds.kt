/*
 * Exposes four slide animation resource ids as plain Int values.
 */
package app.anim

object AnimationIds {
    val slide_in_right: Int = R.anim.slide_in_right
    val slide_in_left: Int = R.anim.slide_in_left
    val slide_out_left: Int = R.anim.slide_out_left
    val slide_out_right: Int = R.anim.slide_out_right
}
