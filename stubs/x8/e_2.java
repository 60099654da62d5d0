// Stand-in for the serialization runtime's decoding exception.
package x8;

import kotlinx.serialization.SerializationException;

public class e_2 extends SerializationException {
    public e_2(String message, Throwable cause) {
        super(message, cause);
    }
}
