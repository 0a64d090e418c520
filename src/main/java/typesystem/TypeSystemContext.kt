/*
 * Declares the operations that type-checking code runs on marker types. These cover queries about
 * nullability, flexibility, capture, intersection and primitives, reading arguments, parameters,
 * bounds and supertypes, and building derived types. The markers declare no members of their own,
 * so every inspection of a type goes through an implementation of this context. Because it extends
 * TypeSubtypeChecker, an implementation must also answer isSubtypeOf.
 */
package typesystem

import types.CapturedTypes

interface TypeSystemContext : TypeSubtypeChecker {
    /**
     * Returns a Variance, whose toString gives the keyword, e.g. OUT prints out.
     */
    fun getVariance(argument: TypeArgumentListMarker): Variance

    fun lowerBoundIfFlexible(type: TypeMarker): SimpleTypeMarker

    fun getArguments(projection: TypeProjectionMarker): List<TypeMarker>

    fun isCapturedType(type: TypeSystemMarker): Boolean

    fun getArgument(type: SimpleTypeMarker, index: Int): TypeArgumentListMarker

    fun getTypeConstructor(type: TypeSystemMarker): TypeProjectionMarker

    fun isStarProjection(type: TypeParameterMarker): Boolean

    fun getUpperBound(type: TypeVariableMarker): TypeBoundsMarker

    fun getSupertypes(type: TypeSystemMarker): Collection<TypeMarker>

    fun isNullableType(type: TypeMarker): Boolean

    fun isError(type: SimpleTypeMarker): Boolean

    /**
     * May return null, so callers must handle the case where nothing is produced. The
     * CapturingMode argument chooses between subtyping, incorporation and from-expression use.
     */
    fun captureFromArguments(type: SimpleTypeMarker, status: CapturingMode): SimpleTypeMarker?

    fun isDynamic(type: TypeMarker): Boolean

    fun getSubtypesOf(type: SimpleTypeMarker, supertype: TypeSystemMarker): List<SimpleTypeMarker>

    fun isNothing(type: TypeMarker): Boolean

    fun isStubType(argument: TypeArgumentListMarker): Boolean

    fun withNullability(type: SimpleTypeMarker): SimpleTypeMarker

    fun getProjection(parameter: TypeParameterBoundsMarker): TypeProjectionMarker

    fun getTypeParameterCount(constructor: TypeConstructorMarker): SimpleTypeMarker

    fun isInlineClass(type: TypeMarker): Boolean

    fun getVarianceOfParameter(type: SimpleTypeMarker): CapturedTypes.Captured

    fun isPrimitiveType(type: TypeMarker): Boolean

    fun makeDefinitelyNotNull(type: TypeMarker, useOriginal: Boolean): TypeMarker

    fun isIntersection(type: SimpleTypeMarker): Boolean

    /**
     * Reports a projection's variance as IN, OUT or INV, the same enum that VarianceKind maps
     * onto.
     */
    fun getTypeProjectionVariance(projection: TypeProjectionMarker): Variance

    fun intersectTypes(types: List<TypeMarker>): TypeMarker

    fun isClassType(type: SimpleTypeMarker): Boolean

    fun hasSameProjection(projection: TypeProjectionMarker, type: TypeSystemMarker): Boolean

    fun typeConstructorOf(type: SimpleTypeMarker): TypeSystemMarker

    fun isCapturedStarProjection(type: TypeSystemMarker): Boolean

    fun withFlexibility(type: SimpleTypeMarker, flexible: Boolean): SimpleTypeMarker

    fun getArgumentAt(type: TypeSystemMarker, index: Int): TypeProjectionMarker

    fun lowerBound(type: TypeVariableMarker): SimpleTypeMarker

    fun isReified(parameter: TypeParameterMarker): Boolean

    /**
     * May return null; callers must check the result before treating it as a simple type.
     */
    fun asSimpleType(type: TypeMarker): SimpleTypeMarker?

    fun isMarkedNullable(type: TypeMarker): Boolean

    fun getTypeParameterOf(type: SimpleTypeMarker): TypeParameterMarker?

    fun getSupertypesOf(type: SimpleTypeMarker): Collection<TypeMarker>

    fun upperBoundIfFlexible(type: TypeVariableMarker): SimpleTypeMarker

    /**
     * Together with getListArgument, this gives counted, indexed access to a TypeListMarker, which
     * declares no members itself.
     */
    fun size(list: TypeListMarker): Int

    fun argumentsCount(type: TypeMarker): Int

    fun getVarianceOfType(parameter: TypeParameterMarker): TypeMarker?

    fun asArgumentList(type: SimpleTypeMarker): TypeListMarker

    fun getCapturingMode(type: TypeParameterMarker): CapturingMode

    fun getParameters(type: TypeSystemMarker): List<TypeProjectionMarker>

    fun isNotNullTypeParameter(type: SimpleTypeMarker): Boolean

    fun isIntersectionType(type: TypeSystemMarker): Boolean

    fun isUnitType(type: TypeMarker): Boolean

    fun getArgumentsList(type: TypeMarker): List<TypeArgumentListMarker>

    fun withoutNullability(type: TypeMarker): TypeMarker

    fun areEqualConstructors(a: TypeSystemMarker, b: TypeSystemMarker): Boolean

    fun isFlexible(type: TypeSystemMarker): Boolean

    fun getType(argument: TypeArgumentListMarker): TypeMarker

    fun parametersCount(type: TypeSystemMarker): Int

    fun isSingleClassifierType(type: SimpleTypeMarker): Boolean

    fun getArgumentOf(type: TypeMarker, index: Int): TypeArgumentListMarker

    fun isInlineClassType(type: TypeSystemMarker): Boolean

    fun getListArgument(list: TypeListMarker, index: Int): TypeArgumentListMarker

    fun isPrimitiveArray(type: TypeMarker): Boolean

    fun asTypeConstructor(type: SimpleTypeMarker): TypeConstructorMarker

    fun isAnyType(type: SimpleTypeMarker): Boolean

    fun isDenotable(type: TypeSystemMarker): Boolean

    /**
     * Nullable result; callers must allow for no bound being returned.
     */
    fun getNullableBound(type: TypeMarker): TypeArgumentListMarker?

    fun getTypeOfCapture(argument: TypeArgumentMarker): TypeArgumentListMarker

    fun isTypeVariable(type: TypeSystemMarker): Boolean

    /**
     * Nullable result; callers must allow for no classifier being returned.
     */
    fun getClassifierOf(type: TypeMarker): TypeSystemMarker?

    fun asFlexibleType(type: TypeMarker): SimpleTypeMarker?

    fun asDefinitelyNotNull(type: TypeMarker): TypeVariableMarker?

    fun isTypeParameterWithBound(type: TypeMarker): Boolean

    fun isDefinitelyNotNull(type: TypeMarker): Boolean

    fun isCapturedAsNotNull(type: TypeMarker): Boolean

    fun isPrimitive(type: SimpleTypeMarker): Boolean

    /**
     * Produces a TypeArgumentMarker for the parameter, which getTypeOfCapture can then take.
     */
    fun captureOf(parameter: TypeParameterMarker): TypeArgumentMarker
}
