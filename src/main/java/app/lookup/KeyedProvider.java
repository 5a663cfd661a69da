package app.lookup;

import kotlin.jvm.functions.Function1;

/**
 *  Source whose values are looked up by key.
 */
public interface KeyedProvider<T, V> extends BaseSource<V>, Function1<T, V> {

    /**
     *  Labeled callback from a key to a value, as returned by {@link #getHandle()}.
     */
    interface Handle<T, V> extends Labeled, Function1<T,V> {

    }

    Handle<T,V> getHandle();

    V get(T key);

}
