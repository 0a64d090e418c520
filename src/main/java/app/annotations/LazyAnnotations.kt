/*
 * Passes the cache factory and annotation supplier to LazyAnnotationsBase, but reports isEmpty as
 * false without running compute.
 */
package app.annotations

import app.concurrency.CacheFactory
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor

class LazyAnnotations(
    storageManager: CacheFactory,
    compute: () -> List<AnnotationDescriptor>
) : LazyAnnotationsBase(storageManager, compute) {
    override val isEmpty: Boolean
        get() = false
}
