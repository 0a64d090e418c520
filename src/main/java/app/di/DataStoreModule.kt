/*
 * Builds a DataStoreWrapperImpl from the Application and an injected DataStoreWrapper.
 */
package app.di

import android.app.Application
import fq.DataStoreWrapper
import fq.DataStoreWrapperImpl

class DataStoreModule {

    fun provideDataStoreWrapper(
        application: Application,
        dataStoreWrapper: DataStoreWrapper
    ): DataStoreWrapperImpl = DataStoreWrapperImpl(application, dataStoreWrapper)
}
