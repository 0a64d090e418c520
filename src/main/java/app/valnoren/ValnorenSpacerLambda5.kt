package app.valnoren

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import b1.Spacer
import c1.LazyItemScope
import kotlin.jvm.internal.Lambda
import v1.Composer
import x3.dp

/**
 * Stateless shared lazy list item that adds a fixed 8.dp vertical gap.
 */
private object ValnorenSpacerLambda5 : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        Spacer(modifier = Modifier.height(8.dp))
    }
}
