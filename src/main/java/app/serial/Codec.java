/*
 * Converts between objects and their string form, one method each way.
 */
package app.serial;

public interface Codec {

    String serialize(Object value);

    Object deserialize(String source);
}
