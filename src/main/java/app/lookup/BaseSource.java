/*
 * Adds no members to Labeled; the common parent of both source kinds.
 */
package app.lookup;

public interface BaseSource<V> extends Labeled<V>{

}
