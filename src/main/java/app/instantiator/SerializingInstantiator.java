/*
 * Creates instances of a given class for Objenesis by reflectively calling ObjectInputStream's
 * declared newInstance(Class, boolean) with that class and false; every failure is wrapped in
 * ObjenesisException.
 */
package app.instantiator;

import java.io.ObjectInputStream;
import java.lang.reflect.Method;

import org.objenesis.ObjenesisException;

import org.objenesis.instantiator.ObjectInstantiator;

public class SerializingInstantiator<T> implements ObjectInstantiator<T> {

  private final Method newInstanceMethod;

  /**
   * Argument array reused on every call; the constructor sets slot 0 to the target class, and slot
   * 1 stays false.
   */
  private final Object[] constructorArgs = new Object[] {null, Boolean.FALSE};

  public SerializingInstantiator(final Class<T> type) {
    constructorArgs[0] = type;
    try {
      // Looked up once per instantiator. If the runtime has no such method, construction fails
      // with ObjenesisException.
      newInstanceMethod = ObjectInputStream.class
          .getDeclaredMethod("newInstance", Class.class, boolean.class);
      newInstanceMethod.setAccessible(true);
    } catch (RuntimeException ex) {
      throw new ObjenesisException(ex);
    } catch (NoSuchMethodException ex) {
      throw new ObjenesisException(ex);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public T newInstance() {
    try {
      // The null target works only for a static method. Any failure, including an exception thrown
      // inside the call, comes out as ObjenesisException.
      return (T) newInstanceMethod.invoke(null, constructorArgs);
    } catch (Exception ex) {
      throw new ObjenesisException(ex);
    }
  }
}
