package remoteconfig;

import java.util.AbstractMap;

/**
 * One keyed config entry; the id breaks ties between equal keys.
 */
public final class ConfigItem extends AbstractMap.SimpleImmutableEntry<String, Object> {
    public final String id;

    public ConfigItem(String key, Object value, String id) {
        super(key, value);
        this.id = id;
    }
}
