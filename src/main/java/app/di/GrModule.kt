/*
 * Returns a new GrClientImpl on each call, typed as GrClient.
 */
package app.di

import app.gr.GrClient
import app.gr.GrClientImpl

object GrModule {
    fun provideGrClient(): GrClient = GrClientImpl()
}
