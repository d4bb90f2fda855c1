// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;

public class EntityPlayerMP {
    public final MinecraftServer field_71133_b;
    public final NetHandlerPlayServer field_71135_a;
    private final GameProfile profile;

    public EntityPlayerMP(MinecraftServer server, GameProfile profile) {
        this.field_71133_b = server;
        this.profile = profile;
        this.field_71135_a = new NetHandlerPlayServer(this);
    }

    public GameProfile func_146103_bH() {
        return profile;
    }
}
