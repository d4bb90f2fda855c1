// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Bans kept by profile id. */
public class UserListBans {
    private final Map<UUID, UserListBansEntry> entries = new HashMap<>();

    public void add(UUID id, UserListBansEntry entry) {
        entries.put(id, entry);
    }

    public boolean func_152702_a(GameProfile profile) {
        return entries.containsKey(profile.getId());
    }

    public UserListBansEntry func_152683_b(GameProfile profile) {
        return entries.get(profile.getId());
    }
}
