/*
 * Stateless lazy list item, kept as one shared object, that inserts an 8 dp vertical gap; it sets
 * only a height and draws nothing itself.
 */
package app.valnoren

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp

private object ValnorenSpacerLambda1 : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        Spacer(modifier = Modifier.height(8.dp))
    }
}
