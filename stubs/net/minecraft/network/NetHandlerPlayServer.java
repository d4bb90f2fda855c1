// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;
    /** Why the player was disconnected, or null while connected. */
    public String disconnectReason;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
    }

    /** Disconnects the player; one still connecting is never put online. */
    public void func_194028_b(ITextComponent reason) {
        disconnectReason = reason.toString();
        System.out.println(field_147369_b.func_146103_bH().getName() + " lost connection: " + reason);
        field_147369_b.field_71133_b.leave(field_147369_b);
    }
}
