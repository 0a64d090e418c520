/*
 * Dagger provider methods for three preference network services and two marketing-preference use
 * cases. The services are created from the injected Retrofit, and the use-case interfaces resolve
 * to their Prod implementations. No method has a scope annotation, so Dagger calls it again for
 * each injection.
 */
package app.preferences.di

import app.config.AppConfiguration
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService
import com.renvalio.user.preferences.api.service.UkUserPreferenceService
import dagger.Module
import dagger.Provides
import marketing.preferences.GetMarketingPreferencesChannelsUseCase
import marketing.preferences.GetMarketingPreferencesChannelsUseCaseProd
import marketing.preferences.SetMarketingPreferencesFromSwitchUseCase
import marketing.preferences.SetMarketingPreferencesFromSwitchUseCaseProd
import retrofit2.Retrofit

@Module
class UserPreferencesModule {

    /**
     * newBuilder copies the injected Retrofit's setup but replaces its base URL with
     * networkUrls.baseUrl, so a new Retrofit is built on every call.
     */
    @Provides
    fun provideCommunicationPreferencesService(
        appConfiguration: AppConfiguration,
        retrofit: Retrofit
    ): CommunicationPreferencesService = retrofit.newBuilder()
        .baseUrl(appConfiguration.networkUrls.baseUrl)
        .build()
        .create(CommunicationPreferencesService::class.java)

    /**
     * Binds the interface to its Prod implementation.
     */
    @Provides
    fun provideGetMarketingPreferencesChannelsUseCase(
        getMarketingPreferencesChannelsUseCaseProd: GetMarketingPreferencesChannelsUseCaseProd
    ): GetMarketingPreferencesChannelsUseCase = getMarketingPreferencesChannelsUseCaseProd

    /**
     * Uses the injected Retrofit unchanged, so that instance's own base URL applies.
     */
    @Provides
    fun provideIntlUserPreferenceService(
        retrofit: Retrofit
    ): IntlUserPreferenceService = retrofit.create(IntlUserPreferenceService::class.java)

    /**
     * Applies the same base-URL override as the communication service.
     */
    @Provides
    fun provideUkUserPreferenceService(
        appConfiguration: AppConfiguration,
        retrofit: Retrofit
    ): UkUserPreferenceService = retrofit.newBuilder()
        .baseUrl(appConfiguration.networkUrls.baseUrl)
        .build()
        .create(UkUserPreferenceService::class.java)

    @Provides
    fun provideSetMarketingPreferencesFromSwitchUseCase(
        setMarketingPreferencesFromSwitchUseCaseProd: SetMarketingPreferencesFromSwitchUseCaseProd
    ): SetMarketingPreferencesFromSwitchUseCase = setMarketingPreferencesFromSwitchUseCaseProd
}
