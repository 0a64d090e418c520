package nuggets

import items.Nugget
import repository.ArticleRepository

/**
 * The nuggets of the help-centre lists.
 */
class HelpCentreNuggetResolver(private val articleRepository: ArticleRepository) {

    /** A row for each article of the section, in the server's order. */
    fun getSectionListNuggets(sectionId: Long): List<Nugget> =
        articleRepository.getArticles(sectionId).map { Nugget(it) }
}
