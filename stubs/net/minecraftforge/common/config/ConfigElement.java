// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraftforge.common.config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.client.config.IConfigElement;

public class ConfigElement implements IConfigElement {
    private final String name;
    /** Set for a map-valued entry: a category over that map. */
    private final ConfigCategory category;
    private final List<IConfigElement> children = new ArrayList<>();

    private ConfigElement(String name, ConfigCategory category) {
        this.name = name;
        this.category = category;
    }

    /** The config class as an element with one child per {@code @Config.Name} field. */
    @SuppressWarnings("unchecked")
    public static IConfigElement from(Class<?> configClass) {
        ConfigElement root = new ConfigElement(configClass.getSimpleName(), null);
        for (Field field : configClass.getFields()) {
            Config.Name name = field.getAnnotation(Config.Name.class);
            if (name != null) {
                try {
                    Object value = field.get(null);
                    root.children.add(new ConfigElement(name.value(), value instanceof Map ? new ConfigCategory((Map<String, ?>) value) : null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return root;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<IConfigElement> getChildElements() {
        return children;
    }
}
