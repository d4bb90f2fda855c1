// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraftforge.fml.common.gameevent;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerEvent {
    /** Posted when an online player leaves. */
    public static class PlayerLoggedOutEvent {
        public final EntityPlayerMP player;

        public PlayerLoggedOutEvent(EntityPlayerMP player) {
            this.player = player;
        }
    }
}
