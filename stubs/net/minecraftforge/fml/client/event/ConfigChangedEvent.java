// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraftforge.fml.client.event;

public class ConfigChangedEvent {
    public static class OnConfigChangedEvent {
        private final String modId;

        public OnConfigChangedEvent(String modId) {
            this.modId = modId;
        }

        public String getModID() {
            return modId;
        }
    }
}
