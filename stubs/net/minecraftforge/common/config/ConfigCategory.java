// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraftforge.common.config;

import java.util.Map;

/** A view over a map-valued config entry. */
public class ConfigCategory {
    private final Map<String, ?> values;

    public ConfigCategory(Map<String, ?> values) {
        this.values = values;
    }

    public void remove(String key) {
        values.remove(key);
    }
}
