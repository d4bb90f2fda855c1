// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;

public interface ICommandSender {
    /** Receives a message. */
    void func_145747_a(ITextComponent message);
}
