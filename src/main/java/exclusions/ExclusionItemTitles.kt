/*
 * Builds the text resources for exclusion item titles and subtitles; each wraps a fixed string
 * resource, and only the temporary-exclusion subtitle takes an argument.
 */
package exclusions

import app.res.R as Res
import app.text.TextArg
import app.text.TextResource

internal object ExclusionItemTitles {

    fun notExcludedSubtitle(): TextResource = TextResource.of(Res.string.exclusions_item_title_not_excluded_subtitile)

    fun notExcluded(): TextResource = TextResource.of(Res.string.exclusions_item_title_not_excluded)

    fun permanentlyExcluded(): TextResource = TextResource.of(Res.string.exclusions_item_title_permanently_excluded)

    /**
     * The caller passes an already formatted time, which fills the resource's single string
     * argument.
     */
    fun temporaryExcludedSubtitle(formattedTime: String): TextResource {
        return TextResource.ofFormatted(
            stringResource = Res.string.exclusions_item_title_temporary_excluded_subtitle,
            TextArg.StringArg(formattedTime)
        )
    }

    fun temporaryExcluded(): TextResource = TextResource.of(Res.string.exclusions_item_title_temporary_excluded)

}
