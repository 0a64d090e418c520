package app.di;

import java.util.Set;

import dagger.internal.Preconditions;
import environment.Environment2;

public final class ProvideEnvironmentsFactory {
    /**
     * Returns the set of Environment2 from CoreConfigModule. This class offers only this static
     * method.
     */
    public static Set<Environment2> provideEnvironments(CoreConfigModule module) {
        return Preconditions.e(module.provideEnvironments());
    }

}
