// Stand-in for a data-encoder library's registry: maps a class to the encoder for its values.
package encoding;

public interface EncoderRegistry {
    EncoderRegistry register(Class<?> type, ObjectEncoder encoder);
}
