// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.server.management;

import java.util.Date;

public class UserListBansEntry {
    private final String reason;
    private final Date end;

    public UserListBansEntry(String reason, Date end) {
        this.reason = reason;
        this.end = end;
    }

    public String func_73686_f() {
        return reason;
    }

    /** When the ban ends, or null for never. */
    public Date func_73680_d() {
        return end;
    }
}
