// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.server.dedicated;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.UserListBansEntry;
import net.minecraft.server.management.UserListIPBansEntry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerAboutToStartEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;

/** The start: {@code DedicatedServer <mod class> <max players>}, then console lines on standard input. */
public class DedicatedServer extends MinecraftServer {

    public DedicatedServer(int maxPlayers) {
        super(maxPlayers);
    }

    /** Creates the server and the mod, and calls the mod's handlers in the host's order. */
    public static DedicatedServer start(String modClass, int maxPlayers) throws ReflectiveOperationException {
        DedicatedServer server = new DedicatedServer(maxPlayers);
        Class<?> type = Class.forName(modClass);
        EventBus lifecycle = new EventBus(Mod.EventHandler.class);
        lifecycle.register(type.getConstructor().newInstance());
        lifecycle.post(new FMLPreInitializationEvent(type.getAnnotation(Mod.class).modid()));
        lifecycle.post(new FMLInitializationEvent());
        // Forge fires post-initialization and load-complete events before this one; this stub
        // skips them, so a mod's handlers for those never run here.
        lifecycle.post(new FMLServerAboutToStartEvent());
        lifecycle.post(new FMLServerStartingEvent(server));
        return server;
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("org.apache.logging.log4j.level") == null) {
            System.setProperty("org.apache.logging.log4j.level", "INFO");
        }
        DedicatedServer server = start(args[0], Integer.parseInt(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                server.console(line.trim());
            }
        }
    }

    private void console(String line) {
        String[] words = line.split(" ");
        String reason = words.length > 2 ? line.split(" ", 3)[2] : "Banned by the console.";
        try {
            if (words[0].equals("join")) {
                EntityPlayerMP player = connect(new GameProfile(UUID.fromString(words[2]), words[1]), words.length > 3 ? words[3] : "127.0.0.1");
                System.out.println(words[1] + (getPlayerList().players.contains(player) ? " joined the game" : " was refused"));
            } else if (words[0].equals("leave")) {
                getPlayerList().players.stream().filter(player -> player.func_146103_bH().getName().equals(words[1])).findFirst().ifPresent(this::leave);
            } else if (words[0].equals("ban")) {
                // Unlike the game's ban command, which takes a player name, this console line
                // takes a UUID, and the ban it makes never ends.
                getPlayerList().func_152608_h().add(UUID.fromString(words[1]), new UserListBansEntry(reason, null));
            } else if (words[0].equals("ban-ip")) {
                getPlayerList().func_72363_f().add(words[1], new UserListIPBansEntry(reason, null));
            } else if (words[0].equals("list")) {
                System.out.println(String.join(", ", func_71213_z()) + " (" + func_71213_z().length + "/" + func_71275_y() + ")");
            } else {
                executeCommand(System.out::println, line);
            }
        } catch (CommandException e) {
            System.out.println(e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("Error: " + e);
        }
    }
}
