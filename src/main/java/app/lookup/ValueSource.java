/*
 * A keyless source: a labeled value that is also a zero-argument Kotlin function.
 */
package app.lookup;

import kotlin.jvm.functions.Function0;

public interface ValueSource<V> extends BaseSource<V>, Function0<V> {
    V get();
}
