package io.realm;

/**
 * This interface represents an operation that takes two input arguments.
 *
 * @param <T> type of the first argument
 */
public interface df<T> {
    /**
     * Only the first argument is generic. The second is always typed as de.
     */
    void a(T t, de u);
}
