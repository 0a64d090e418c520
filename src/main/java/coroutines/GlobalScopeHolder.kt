package coroutines

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the scope that lives as long as the application process.
 */
interface GlobalScopeHolder : CoroutineScope
