// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.server.management;

import java.util.Date;

public class UserListIPBansEntry extends UserListBansEntry {
    public UserListIPBansEntry(String reason, Date end) {
        super(reason, end);
    }
}
