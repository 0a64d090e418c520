/*
 * Builds the network services and clients used for accounts, social sign-in providers,
 * authentication and authorization. Each Retrofit-backed service is an implementation of its
 * interface created from the injected Retrofit; most are re-based onto one of the URLs in
 * networkUrls (globalUrl, kongUrl or authUrl), and the rest keep the injected instance's own base
 * URL. The two global account services and the handler from provideOnCreateAccountHandler feed
 * GlobalAccountClient, while the two intl services feed SocialProvidersClient. Mappers are created
 * inside the providers, so each call yields fresh mapper instances.
 */
package app.di

import com.google.gson.Gson
import com.renvalio.authorization.api.accounts.service.global.GlobalAuthenticatedAccountService
import com.renvalio.authorization.api.accounts.service.global.GlobalUnauthenticatedAccountService
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountKongService
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountService
import com.renvalio.authorization.api.authentication.AuthenticationService
import com.renvalio.authorization.api.authorize.service.AuthorizationService
import com.renvalio.authorization.api.authorize.service.AuthorizationSmartGatewayService
import ar.AuthenticationServiceClient
import ar.NoOpAuthenticationService
import account.features.SocialProvidersWithKongFeature
import app.config.AppConfiguration
import app.config.AppInfo
import app.config.Country
import app.coroutines.CoroutineContexts
import pz.ServiceClientTalleVik
import retrofit2.Retrofit
import auth.social.AccountMapper
import auth.social.AuthenticationHandler
import auth.social.SocialProvidersClient
import auth.social.SocialProvidersSource
import accounts.client.GlobalAccountClient
import xq.ChangePasswordResultMapper
import xq.ForgotPasswordResultMapper
import xq.ResetPasswordFlowResultMapper
import yq.CreateAccountRequestMapper
import app.crashreport.CrashLogger

object AccountsModule {

    /**
     * Creates nothing: it returns the social-providers source already held by
     * ServiceClientTalleVik, so every caller shares that object.
     */
    fun provideServiceClientConfig(
        serviceClientTalleVik: ServiceClientTalleVik
    ): SocialProvidersSource =
        serviceClientTalleVik.socialProvidersSource

    /**
     * The create-account request mapper is built here with no arguments, and the three result
     * mappers each receive the same crashLogger and gson. The mappers are passed by name after the
     * positional arguments, so their order in the constructor does not matter.
     */
    fun provideAccountRepository(
        unauthenticatedAccountService: GlobalUnauthenticatedAccountService,
        authenticatedAccountService: GlobalAuthenticatedAccountService,
        countryCode: Country,
        onCreateAccountHandler: AuthenticationHandler,
        coroutineContexts: CoroutineContexts,
        crashLogger: CrashLogger,
        gson: Gson
    ): GlobalAccountClient =
        GlobalAccountClient(
            unauthenticatedAccountService,
            authenticatedAccountService,
            countryCode,
            onCreateAccountHandler,
            CreateAccountRequestMapper(),
            coroutineContexts,
            forgotPasswordResultMapper = ForgotPasswordResultMapper(crashLogger, gson),
            resetPasswordFlowResultMapper = ResetPasswordFlowResultMapper(crashLogger, gson),
            changePasswordResultMapper = ChangePasswordResultMapper(crashLogger, gson)
        )

    fun provideGlobalAuthenticatedAccountService(
        appConfiguration: AppConfiguration,
        retrofit: Retrofit
    ): GlobalAuthenticatedAccountService {
        // newBuilder copies the injected Retrofit's setup and swaps only the base URL, so the
        // shared instance keeps its own URL for other services.
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.globalUrl)
            .build()
            .create(GlobalAuthenticatedAccountService::class.java)
    }

    fun provideGlobalUnauthenticatedAccountService(
        appConfiguration: AppConfiguration,
        retrofit: Retrofit
    ): GlobalUnauthenticatedAccountService {
        // Uses the same globalUrl as the authenticated service; the two differ only in the
        // interface they implement.
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.globalUrl)
            .build()
            .create(GlobalUnauthenticatedAccountService::class.java)
    }

    fun provideIntlAccountKongService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration
    ): IntlAccountKongService {
        // Re-based onto kongUrl, the same base used by the smart-gateway authorization service.
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.kongUrl)
            .build()
            .create(IntlAccountKongService::class.java)
    }

    /**
     * No newBuilder here, so calls go to whatever base URL the injected Retrofit already has.
     */
    fun provideIntlAccountService(retrofit: Retrofit): IntlAccountService =
        retrofit.create(IntlAccountService::class.java)

    fun provideIntlAccountRepository(
        countryCode: Country,
        intlAccountService: IntlAccountService,
        intlAccountKongService: IntlAccountKongService,
        getSocialProvidersWithKongFeature: SocialProvidersWithKongFeature,
        appInfo: AppInfo,
        coroutineContexts: CoroutineContexts
    ): SocialProvidersClient =
        SocialProvidersClient(
            intlAccountService,
            intlAccountKongService,
            getSocialProvidersWithKongFeature,
            countryCode,
            appInfo,
            coroutineContexts
        )

    fun provideAccountMapper(): AccountMapper = AccountMapper()

    // Without an auth URL there is no service to call, so a no-op one is used.
    fun provideAuthenticationService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): AuthenticationService {
        // isBlank also treats whitespace-only values such as "  " as missing, so they get the
        // no-op service rather than reaching Retrofit's baseUrl, which rejects a string that is
        // not a valid URL.
        return if (appConfiguration.networkUrls.authUrl.isBlank()) {
            NoOpAuthenticationService
        } else {
            retrofit.newBuilder()
                .baseUrl(appConfiguration.networkUrls.authUrl)
                .build()
                .create(AuthenticationService::class.java)
        }
    }

    /**
     * Like the intl account service, this uses the injected Retrofit unchanged.
     */
    fun provideAuthorizationService(retrofit: Retrofit): AuthorizationService =
        retrofit.create(AuthorizationService::class.java)

    fun provideAuthorizationSmartGatewayService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration
    ): AuthorizationSmartGatewayService =
        retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.kongUrl)
            .build()
            .create(AuthorizationSmartGatewayService::class.java)

    /**
     * The handler produced here is the one that provideAccountRepository receives as
     * onCreateAccountHandler.
     */
    fun provideOnCreateAccountHandler(
        authenticationServiceClient: AuthenticationServiceClient
    ): AuthenticationHandler =
        AuthenticationHandler(authenticationServiceClient)
}
