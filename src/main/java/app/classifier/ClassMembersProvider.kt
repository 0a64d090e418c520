/*
 * Interface for looking up a class descriptor's function, property and nested class names, and its
 * members by name. Empty is a shared implementation that answers every lookup with an empty list,
 * for use where no members should be exposed.
 */
package app.classifier

import app.descriptors.ClassDescriptor
import app.descriptors.FunctionDescriptor
import app.descriptors.NestedClassName
import app.names.Name
import app.types.PropertyName

interface ClassMembersProvider {
    fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name>

    fun getPropertyNames(classDescriptor: ClassDescriptor): Collection<PropertyName>

    fun getPropertiesByName(name: Name, classDescriptor: ClassDescriptor): Collection<FunctionDescriptor>

    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<NestedClassName>

    object Empty : ClassMembersProvider {
        override fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }

        override fun getPropertyNames(classDescriptor: ClassDescriptor): Collection<PropertyName> {
            return emptyList()
        }

        // Returns an empty result for any name, so callers need no null checks.
        override fun getPropertiesByName(
            name: Name,
            classDescriptor: ClassDescriptor
        ): Collection<FunctionDescriptor> {
            return emptyList()
        }

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<NestedClassName> {
            return emptyList()
        }
    }
}
