/*
 * Pattern for ids of exactly 32 letters, digits, underscores or hyphens.
 */
package remoteconfig;

import kotlin.text.Regex;

public abstract class ConfigIdValidation {
    public static final Regex ID_PATTERN = new Regex("^[A-Za-z0-9_-]{32}$");
}
