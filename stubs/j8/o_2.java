// Stand-in for the Kotlin text helper decodeToString (UTF-8).
package j8;

import java.nio.charset.StandardCharsets;

public final class o_2 {
    public static String z0(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
