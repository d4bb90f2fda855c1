// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.command;

/** Its message is the translation key. */
public class CommandException extends Exception {
    public CommandException(String key, Object... args) {
        super(key);
    }
}
