// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String key, Object... args) {
        super(key, args);
    }
}
