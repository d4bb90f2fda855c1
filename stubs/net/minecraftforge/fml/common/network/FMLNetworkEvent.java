// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraftforge.fml.common.network;

import net.minecraft.network.NetHandlerPlayServer;

public class FMLNetworkEvent {
    /** Posted when a player connects, before they count as online. */
    public static class ServerConnectionFromClientEvent {
        private final NetHandlerPlayServer handler;

        public ServerConnectionFromClientEvent(NetHandlerPlayServer handler) {
            this.handler = handler;
        }

        public NetHandlerPlayServer getHandler() {
            return handler;
        }
    }
}
