package items

import model.Article

/**
 * One row of a help-centre list: an article.
 */
data class Nugget(val article: Article)
