package app.lookup;

import callback.ValueCallback;

public interface ValueSource<V> extends BaseSource<V>, ValueCallback<V> {
    V get();
}
