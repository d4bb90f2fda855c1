// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.server.management;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Map;

/** Bans kept by IP, whatever the port. */
public class UserListIPBans {
    private final Map<String, UserListIPBansEntry> entries = new HashMap<>();

    public void add(String ip, UserListIPBansEntry entry) {
        entries.put(ip, entry);
    }

    public boolean func_152708_a(SocketAddress address) {
        return entries.containsKey(ip(address));
    }

    public UserListIPBansEntry func_152709_b(SocketAddress address) {
        return entries.get(ip(address));
    }

    private static String ip(SocketAddress address) {
        return ((InetSocketAddress) address).getAddress().getHostAddress();
    }
}
