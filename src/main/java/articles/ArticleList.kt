package articles

import kotlinx.serialization.Serializable
import model.Article

/**
 * Body of the "{locale}-helparticles.json" file.
 */
@Serializable
data class ArticleList(val articles: List<Article> = emptyList())
