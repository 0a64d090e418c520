package buildconfig;

import app.config.Country;

/**
 * What the build was made for: its country, whether it is a debug build and whether it is an
 * internal build. Kotlin callers read isDebug both as a property and as a call.
 */
public interface AppBuildConfig {

    boolean isDebug();

    boolean isInternal();

    /**
     * The same answer as isInternal.
     */
    default boolean isInternalBuild() {
        return isInternal();
    }

    /**
     * The code of the build's country, e.g. "NZ".
     */
    String getCountryCode();

    /**
     * The country the app starts in while the user has selected none.
     */
    Country getDefaultCountry();

    /**
     * The country the build was published for.
     */
    Country getInstallCountry();
}
