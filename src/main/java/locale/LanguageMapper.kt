package locale

import java.util.Locale

/**
 * Names a locale the way the help-centre content is filed: language and country as a lowercase
 * tag, e.g. "en-gb".
 */
object LanguageMapper {

    fun map(locale: Locale): String = locale.toLanguageTag().lowercase(Locale.ROOT)
}
