package remoteconfig;

import java.util.Map;
import kotlinx.serialization.json.JsonElement;

/**
 * A decoded remote-config response: each section's topic parts, keyed by the section's wire name.
 */
public final class RemoteConfig {
    public static final ConfigSerializerHolderD Companion = new ConfigSerializerHolderD();

    public final Map<String, Map<String, JsonElement>> sections;
    public final common.UiConfig ui_config;

    public RemoteConfig(Map<String, Map<String, JsonElement>> sections) {
        this.sections = sections;
        Map<String, JsonElement> uiParts = sections.get(ConfigSection.UiConfig.getWireName());
        this.ui_config = uiParts == null ? null : new common.UiConfig(uiParts);
    }
}
