/*
 * Builds a new consent context, with no arguments, on every call.
 */
package analytics.providers

import snowplow.ConsentContext

class ConsentProvider() {
    fun getContext(): ConsentContext {
        return ConsentContext()
    }
}
