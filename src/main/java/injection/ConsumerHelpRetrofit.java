package injection;

import app.core.AppComponent;
import app.helpcentre.consumer.AuthBearerInterceptor;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * The app's Retrofit for the consumer-help APIs of the help components: its calls marked
 * Requires-Bearer-Token carry the signed-in customer's token.
 */
final class ConsumerHelpRetrofit {

    private ConsumerHelpRetrofit() {
    }

    static Retrofit create(AppComponent container) {
        return Preconditions.checkNotNullFromComponent(container.getDispatchers()).newBuilder()
                .client(Preconditions.checkNotNullFromComponent(container.getOkHttpClient()).newBuilder()
                        .addInterceptor(new AuthBearerInterceptor(Preconditions.checkNotNullFromComponent(container.authStateProvider())))
                        .build())
                .build();
    }
}
