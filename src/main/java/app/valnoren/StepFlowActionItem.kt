package app.valnoren

import app.footer.FooterBanner
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer

/**
 * Lazy list item that renders the given footer banner through valnorenFooterBanner.
 */
private class StepFlowActionItem(
    private val banner: FooterBanner,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        valnorenFooterBanner(footerBanner = banner)
    }
}
