/*
 * Pairs each tab page with its position index.
 */
package app.howitworks

enum class TelleNiaTabPage(val index: Int) {
    List(0),
    HowItWorks(1);

    companion object {
        /**
         * Throws NoSuchElementException when no page matches.
         */
        fun fromIndex(index: Int) = values().first { it.index == index }
    }
}
