/*
 * Maps a package and class name to a function kind and the arity read from the name's digit
 * suffix. Kinds are grouped by package at construction, and lookups scan one package's kinds in
 * list order; a shared default instance holds four kinds.
 */
package app.functions.kinds

import pu0.c_2

/**
 * A registry for looking up function kinds.
 */
public class FunctionKindRegistry(
    private val kinds: List<FunctionKind>,
) {
    private val kindsByPackage: Map<c_2, List<FunctionKind>> = kinds.groupBy { it.packageFqName }

    public fun findKind(packageFqName: c_2, className: String): FunctionKind? =
        findKindWithArity(packageFqName, className)?.functionKind

    /**
     * Returns the first kind in list order whose prefix starts the class name and leaves a
     * non-empty all-digit rest; otherwise it tries the next kind. With prefix "Ab", "Ab12" gives
     * arity 12, while "Ab" or "Abx" gives null.
     */
    public fun findKindWithArity(packageFqName: c_2, className: String): KindWithArity? {
        val kindsInPackage = kindsByPackage[packageFqName] ?: return null
        for (kind in kindsInPackage) {
            if (className.startsWith(kind.classNamePrefix)) {
                val rawArity = className.substring(kind.classNamePrefix.length).parseArity()
                if (rawArity != null) {
                    return KindWithArity(kind, rawArity)
                }
            }
        }
        return null
    }

    private fun String.parseArity(): Int? {
        var result = 0
        if (length == 0)
            return null
        for (c in this) {
            val digit = c - '0'
            if (digit !in 0..9)
                return null
            result = result * 10 + digit
        }
        return result
    }

    public companion object {
        private val DEFAULT = FunctionKindRegistry(
            listOf(
                FunctionKind.Normal,
                FunctionKind.Reflect,
                FunctionKind.Suspend,
                FunctionKind.SuspendReflect,
            ),
        )

        public val Default: FunctionKindRegistry
            get() = DEFAULT
    }

    public data class KindWithArity(val kind: FunctionKind, val arity: Int) {
        public val functionKind: FunctionKind
            get() = kind
    }
}
