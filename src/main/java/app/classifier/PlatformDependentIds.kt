/*
 * Holds the annotation name that VisibilityFilter.NotPlatformDependent checks to hide functions.
 */
package app.classifier

import app.names.FqName

object PlatformDependentIds {
    val platformDependentFqName: FqName = FqName("kotlin.internal.PlatformDependent")
}
