package styling

import model.Article

/**
 * Hears the clicks on the article rows of a help-centre list.
 */
abstract class TextViewStyler {
    abstract fun onArticleClick(article: Article)
}
