/*
 * Supplies a value and a ValueStream registry, and resolves values with a Completion.
 */
package app.serial;

import app.async.Completion;
import app.stream.ValueStream;

public interface ValueSource {

    Object get();

    ValueStream getRegistry();

    Object resolve(Object value, Completion completion);
}
