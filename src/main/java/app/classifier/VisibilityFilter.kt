/*
 * Decides whether a function of a class is shown: AllowAll admits every function, while
 * NotPlatformDependent rejects functions that carry the platform-dependent annotation.
 */
package app.classifier

import app.descriptors.ClassDescriptor
import app.descriptors.FunctionDescriptor

interface VisibilityFilter {
    fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean

    object AllowAll : VisibilityFilter {
        override fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            return true
        }
    }

    // Hides functions annotated as platform dependent.
    object NotPlatformDependent : VisibilityFilter {
        override fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            // A function is visible exactly when its annotations lack
            // PlatformDependentIds.platformDependentFqName, so a function with no annotations is
            // visible.
            return !functionDescriptor.annotations.hasAnnotation(
                PlatformDependentIds.platformDependentFqName
            )
        }
    }
}
