package app.di;

import java.util.Set;

import dagger.internal.Preconditions;
import environment.Environment;

public final class ProvideEnvironmentsFactory {
    /**
     * Returns the set of Environment from CoreConfigModule. This class offers only this static
     * method.
     */
    public static Set<Environment> provideEnvironments(CoreConfigModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideEnvironments());
    }

}
