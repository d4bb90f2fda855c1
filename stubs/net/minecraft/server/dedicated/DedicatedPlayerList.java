// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.server.dedicated;

import com.mojang.authlib.GameProfile;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.UserListBans;
import net.minecraft.server.management.UserListIPBans;

public class DedicatedPlayerList {
    public final List<EntityPlayerMP> players = new ArrayList<>();
    private final DedicatedServer server;
    private final UserListBans bans = new UserListBans();
    private final UserListIPBans ipBans = new UserListIPBans();

    public DedicatedPlayerList(DedicatedServer server) {
        this.server = server;
    }

    /** The login check: a refusal message, or null to let the player in. */
    public String func_148542_a(SocketAddress address, GameProfile profile) {
        return players.size() >= server.func_71275_y() ? "The server is full!" : null;
    }

    public UserListBans func_152608_h() {
        return bans;
    }

    public UserListIPBans func_72363_f() {
        return ipBans;
    }
}
