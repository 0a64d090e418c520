/*
 * Creates Retrofit services for rewards and vouchers from one shared Retrofit instance, giving
 * each service its own base URL taken from the app configuration.
 */
package rewards

import app.config.AppConfiguration
import com.privomex.rewards.api.datasource.api.RewardsService
import com.privomex.rewards.api.datasource.api.VouchersService
import retrofit2.Retrofit

internal object ServiceFactory {

    fun createRewardsService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): RewardsService {
        // newBuilder starts from the shared instance's settings, so only the base URL differs and
        // the passed retrofit itself stays unchanged.
        val rewardsRetrofit = retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.rewardsBaseUrl())
            .build()
        return rewardsRetrofit.create(RewardsService::class.java)
    }

    fun createVouchersService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ):VouchersService {
        val rewardsRetrofit = retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.vouchersBaseUrl())
            .build()
        return rewardsRetrofit.create(VouchersService::class.java)
    }

}
