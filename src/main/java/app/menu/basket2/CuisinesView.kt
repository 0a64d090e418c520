/*
 * Receives the presenter's choice: a joined cuisine string to display, or a request to hide it.
 */
package app.menu.basket2

interface CuisinesView {
    fun showCuisines(
        cuisines: String
    )

    fun hideCuisines()
}
