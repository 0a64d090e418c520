/*
 * Supplies CyneZaMapper instances, which need no dependencies, through a factory reached by
 * getInstance.
 */
package app.basket5;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<CyneZaMapper> {

    @Override
    public CyneZaMapper get() {
        return provide();
    }

    public static SingletonFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM initializes this holder on the first getInstance call, creating the single factory
     * once without explicit locking.
     */
    private static final class InstanceHolder {
        private static final SingletonFactory instance = new SingletonFactory();

        static SingletonFactory getInstance(){
            return instance;
        }
    }

    /**
     * Only the factory is shared; each call returns a new CyneZaMapper.
     */
    public static CyneZaMapper provide() {
        return new CyneZaMapper();
    }
}
