// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraftforge.common.config;

/** The host's config file is not rebuilt: the config class's static fields are the configuration. */
public class ConfigManager {
    public static void sync(String modId, Config.Type type) {
    }
}
