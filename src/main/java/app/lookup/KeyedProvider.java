package app.lookup;

import callback.KeyedCallback;

/**
 *  Source whose values are looked up by key.
 */
public interface KeyedProvider<T, V> extends BaseSource<V>, KeyedCallback<T, V> {

    /**
     *  Labeled callback from a key to a value, as returned by {@link #getHandle()}.
     */
    interface Handle<T, V> extends Labeled, KeyedCallback<T,V> {

    }

    Handle<T,V> getHandle();

    V get(T key);

}
