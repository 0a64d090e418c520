/*
 * Lets ReviewDeclarationPresenter ask a view to display the review declaration.
 */
package app.reviews

interface ReviewDeclarationView {

    fun showDeclaration()
}
