package app.lookup;

/**
 *  Something with a label that can be invoked with arguments.
 */
public interface Labeled<R> {
    String getLabel();

    R invoke(Object ... args);
}
