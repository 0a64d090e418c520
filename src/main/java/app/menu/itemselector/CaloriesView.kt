/*
 * Display contract that CaloriesBinder drives to show or hide calories text.
 */
package app.menu.itemselector

interface CaloriesView {
    fun showCaloriesText(info: String)

    fun hideCaloriesText()
}
