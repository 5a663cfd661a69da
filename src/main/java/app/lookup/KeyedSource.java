/*
 * Adds no members; joins KeyedProvider, which already extends BaseSource.
 */
package app.lookup;

public interface KeyedSource<T, V> extends KeyedProvider<T, V>, BaseSource<V> {

}
