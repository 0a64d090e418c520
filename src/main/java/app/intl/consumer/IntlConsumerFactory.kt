/*
 * Supplies, for each country, a function that turns a Retrofit instance and a Kong base URL into a
 * ConsumerApi. Seven countries share one builder, which creates an IntlConsumerService from the
 * given Retrofit and an IntlConsumerKongService from a copy pointed at the Kong URL, then tags the
 * result with the country. The United Kingdom builds only a UkConsumerService, against the Kong
 * URL. Each getter returns a new lambda, so nothing is built until the caller invokes it with both
 * arguments.
 */
package app.intl.consumer

import app.config.Country
import app.config.BraneNex
import app.consumer.ConsumerApi
import app.consumer.IntlConsumerApi
import app.consumer.UkConsumerApi
import com.renvalio.consumer.api.service.IntlConsumerKongService
import com.renvalio.consumer.api.service.IntlConsumerService
import com.renvalio.consumer.api.service.UkConsumerService
import retrofit2.Retrofit

/**
 * countryCode is passed straight to BraneNex and is not stored or read in this class.
 */
class IntlConsumerFactory(
    countryCode: Country
) : BraneNex<Function2<Retrofit, String, ConsumerApi>>(countryCode) {

    // The main service uses the given Retrofit; the Kong service uses a copy pointed at the Kong base URL.
    private fun buildConsumerApi(
        retrofit: Retrofit, kongApiUrl: String, countryCode: Country
    ) = run {
        val service = retrofit.create(IntlConsumerService::class.java)
        // newBuilder keeps the original's configuration and changes only the base URL, leaving the
        // passed Retrofit untouched; baseUrl throws IllegalArgumentException if kongApiUrl's path
        // does not end in a slash.
        val kongRetrofit = retrofit.newBuilder()
            .baseUrl(kongApiUrl)
            .build()
        val kongService = kongRetrofit.create(IntlConsumerKongService::class.java)
        IntlConsumerApi(service, kongService, countryCode)
    }

    override val forAustria: Function2<Retrofit, String, ConsumerApi>
        get() = { retrofit: Retrofit, kongApiUrl: String -> buildConsumerApi(
            retrofit, kongApiUrl, Country.AT
        )
        }

    override val forAustralia: Function2<Retrofit, String, ConsumerApi>
        get() = { retrofit: Retrofit, kongApiUrl: String -> buildConsumerApi(
            retrofit, kongApiUrl, Country.AU
        )
        }

    override val forGermany: Function2<Retrofit, String, ConsumerApi>
        get() = { retrofit: Retrofit, kongApiUrl: String -> buildConsumerApi(
            retrofit, kongApiUrl, Country.DE
        )
        }

    override val forSpain: Function2<Retrofit, String, ConsumerApi>
        get() = { retrofit: Retrofit, kongApiUrl: String -> buildConsumerApi(
            retrofit, kongApiUrl, Country.ES
        )
        }

    override val forIreland: Function2<Retrofit, String, ConsumerApi>
        get() = { retrofit: Retrofit, kongApiUrl: String -> buildConsumerApi(
            retrofit, kongApiUrl, Country.IE
        )
        }

    override val forItaly: Function2<Retrofit, String, ConsumerApi>
        get() = { retrofit: Retrofit, kongApiUrl: String -> buildConsumerApi(
            retrofit, kongApiUrl, Country.IT
        )
        }

    override val forNewZealand: Function2<Retrofit, String, ConsumerApi>
        get() = { retrofit: Retrofit, kongApiUrl: String -> buildConsumerApi(
            retrofit, kongApiUrl, Country.NZ
        )
        }

    /**
     * No separate Kong service or Country is used here: the single UK service is created directly
     * against the Kong URL.
     */
    override val forUnitedKingdom: Function2<Retrofit, String, ConsumerApi>
        get() = { retrofit: Retrofit, kongApiUrl: String ->
            val kongRetrofit = retrofit.newBuilder()
                .baseUrl(kongApiUrl)
                .build()
            val service = kongRetrofit.create(UkConsumerService::class.java)
            UkConsumerApi(service)
        }

}
