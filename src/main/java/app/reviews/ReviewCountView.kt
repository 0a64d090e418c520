/*
 * Receives the title and subtitle strings that ReviewCountPresenter computes.
 */
package app.reviews

interface ReviewCountView {
    fun setTitle(title: String)
    fun setSubtitle(label: String)
}
