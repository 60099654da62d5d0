package remoteconfig;

public abstract class ConfigIdValidation {
    /**
     * Matches exactly 32 characters, each a letter, digit, underscore or hyphen.
     */
    public static final j8.f ID_PATTERN = new j8.f("^[A-Za-z0-9_-]{32}$");
}
