/*
 * Lookup of class descriptors by ClassId or package name; mapToClass may return null.
 */
package app.classifier

import app.descriptors.ClassDescriptor
import app.names.ClassId
import app.names.FqName
import app.names.Name

interface ClassResolver {
    fun mapToClass(classId: ClassId): ClassDescriptor?

    fun hasClass(fqName: FqName, name: Name): Boolean

    fun getClasses(fqName: FqName): Collection<ClassDescriptor>
}
