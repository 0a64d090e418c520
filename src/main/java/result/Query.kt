package result

/**
 * A query that may be missing: Present holds its value, Empty stands for no query.
 */
sealed class Query<out T>

data class Present<out T>(val value: T) : Query<T>()

object Empty : Query<Nothing>()
