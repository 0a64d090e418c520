/*
 * Produces an AnnotationRoutingConverterFactory by passing a Gson and an AnnotationConverterSource
 * to NetworkModule.provideAnnotatedConverterFactory. get() resolves both providers on each call
 * and delegates to the static method.
 */
package app.di;

import com.google.gson.Gson;

import app.interceptors.AnnotationRoutingConverterFactory;
import converters.AnnotationConverterSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAnnotatedConverterFactoryFactory implements Factory<AnnotationRoutingConverterFactory> {
    /**
     * The module is supplied at construction and reused as is on every call, unlike the two
     * providers, which are resolved per call.
     */
    private final NetworkModule module;
    private final Provider<Gson> gsonProvider;
    private final Provider<AnnotationConverterSource> converterSourceProvider;

    public ProvideAnnotatedConverterFactoryFactory(NetworkModule module, Provider<Gson> gsonProvider, Provider<AnnotationConverterSource> converterSourceProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.converterSourceProvider = converterSourceProvider;
    }

    public static ProvideAnnotatedConverterFactoryFactory create(NetworkModule module, Provider<Gson> gsonProvider, Provider<AnnotationConverterSource> converterSourceProvider) {
        return new ProvideAnnotatedConverterFactoryFactory(module, gsonProvider, converterSourceProvider);
    }

    /**
     * Returns what Preconditions.e yields for the module's result. This static form lets a caller
     * pass resolved values without building a factory.
     */
    public static AnnotationRoutingConverterFactory provideAnnotatedConverterFactory(NetworkModule module, Gson gson, AnnotationConverterSource annotationConverterSource) {
        return Preconditions.e(module.provideAnnotatedConverterFactory(gson, annotationConverterSource));
    }

    @Override
    public AnnotationRoutingConverterFactory get() {
        return provideAnnotatedConverterFactory(module, gsonProvider.get(), converterSourceProvider.get());
    }
}
