/*
 * Config section constants, each carrying the snake_case string that getWireName returns, such as
 * ui_config for UiConfig.
 */
package remoteconfig;

public enum ConfigSection {
    Workflows("workflows"),
    UiConfig("ui_config"),
    Sources("sources"),
    CheckpointRules("checkpoint_rules"),
    Audiences("audiences");

    private final String wireName;

    ConfigSection(String wireName) {
        this.wireName = wireName;
    }

    public final String getWireName() {
        return wireName;
    }
}
