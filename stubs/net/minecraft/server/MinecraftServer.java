// Stand-in for the host (Forge 1.12.2, Minecraft, authlib): only to build, run and test the mod here; never shipped.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.dedicated.DedicatedPlayerList;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

public abstract class MinecraftServer {
    public final Map<String, CommandBase> commands = new HashMap<>();
    private final int maxPlayers;
    private DedicatedPlayerList playerList;

    protected MinecraftServer(int maxPlayers) {
        this.maxPlayers = maxPlayers;
        this.playerList = new DedicatedPlayerList((DedicatedServer) this);
        FMLCommonHandler.instance().setMinecraftServerInstance(this);
    }

    /**
     * Here the limit is the fixed number given to the constructor; in Minecraft this reads the
     * player list's own maximum, so a list swapped in through func_184105_a leaves it unchanged in
     * this stub.
     */
    public int func_71275_y() {
        return maxPlayers;
    }

    public String[] func_71213_z() {
        return playerList.players.stream().map(player -> player.func_146103_bH().getName()).toArray(String[]::new);
    }

    public long func_175587_aJ() {
        return System.currentTimeMillis();
    }

    public DedicatedPlayerList getPlayerList() {
        return playerList;
    }

    public void func_184105_a(DedicatedPlayerList playerList) {
        this.playerList = playerList;
    }

    /**
     * The player list decides first; an admitted player is announced on the event bus before
     * counting as online, and is put online only if nothing disconnected them meanwhile.
     */
    public EntityPlayerMP connect(GameProfile profile, String ip) {
        EntityPlayerMP player = new EntityPlayerMP(this, profile);
        String refusal = playerList.func_148542_a(new InetSocketAddress(ip, 25565), profile);
        if (refusal != null) {
            player.field_71135_a.func_194028_b(new TextComponentString(refusal));
        } else {
            MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ServerConnectionFromClientEvent(player.field_71135_a));
        }
        if (player.field_71135_a.disconnectReason == null) {
            playerList.players.add(player);
        }
        return player;
    }

    public void leave(EntityPlayerMP player) {
        if (playerList.players.remove(player)) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        }
    }

    /** Runs a command line, its first word naming the command. */
    public void executeCommand(ICommandSender sender, String line) throws CommandException {
        String[] words = line.split(" ");
        CommandBase command = commands.get(words[0]);
        if (command == null) {
            throw new CommandException("commands.generic.notFound");
        }
        command.func_184881_a(this, sender, Arrays.copyOfRange(words, 1, words.length));
    }
}
