/*
 * Fetch trigger constants, each carrying the snake_case string getWireName returns, such as
 * identity_change for IdentityChange.
 */
package remoteconfig;

public enum FetchTrigger {
    AppStart("app_start"),
    Foreground("foreground"),
    IdentityChange("identity_change"),
    Read("read");

    private final String wireName;

    FetchTrigger(String wireName) {
        this.wireName = wireName;
    }

    public final String getWireName() {
        return wireName;
    }
}
