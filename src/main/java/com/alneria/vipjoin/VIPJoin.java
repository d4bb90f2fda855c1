/*
 * The Forge entry point that wires the mod together and owns its shared state. At init it loads
 * every configured PriorityList and registers JoinEventHandler. At server start it registers
 * /viplist. Before start it passes the server a DedicatedPlayerList subclass from alterServer.
 * Each of these steps is skipped when modEnabled is false. priorityPlayers is changed by
 * JoinEventHandler and checkOnlinePlayers.
 */
package com.alneria.vipjoin;

import com.mojang.authlib.GameProfile;

import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dedicated.DedicatedPlayerList;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.management.UserListBansEntry;
import net.minecraft.server.management.UserListIPBansEntry;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerAboutToStartEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.Logger;

@Mod(modid = VIPJoin.MODID, name = VIPJoin.NAME, version = VIPJoin.VERSION, acceptableRemoteVersions = "*", serverSideOnly = true, acceptedMinecraftVersions = "[1.12.2]")
public class VIPJoin {
    public static final String MODID = "vipjoin";
    public static final String NAME = "VIP Join";
    public static final String VERSION = "0.2.0";

    /**
     * Rebuilt by initializeLists and searched by PriorityList.getPlayerList for each resolution.
     */
    public static List<PriorityList> priorityLists = new ArrayList<>();
    public static List<PriorityPlayer> priorityPlayers = new ArrayList<>();

    public static Logger logger;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        logger = event.getModLog();
        // Registers this instance so onConfigChangedEvent receives events; this happens even when
        // the mod is disabled.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        if (VIPConfig.modEnabled) {
            logger.info("Init:  VIP Join");
            // Lists load before the join handler is registered, so the first connection already
            // sees them.
            initializeLists();
            MinecraftForge.EVENT_BUS.register(new JoinEventHandler());
        }
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        if (VIPConfig.modEnabled) {
            event.registerServerCommand(new VIPCommands());
        }
    }

    @SubscribeEvent
    public void onConfigChangedEvent(ConfigChangedEvent.OnConfigChangedEvent event) {
        if (event.getModID().equals(VIPJoin.MODID)) {
            // Re-syncs VIPConfig's fields for this mod only; loaded PriorityLists are not rebuilt
            // here.
            ConfigManager.sync(VIPJoin.MODID, Config.Type.INSTANCE);
        }
    }

    @Mod.EventHandler
    public void serverAboutToStart(FMLServerAboutToStartEvent event) {
        if (VIPConfig.modEnabled) {
            logger.info("Server About to Start");
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            server.func_184105_a(alterServer(server));
        }
    }

    // Player list that only refuses banned players; full server and whitelist are handled by JoinEventHandler
    public static DedicatedPlayerList alterServer(MinecraftServer server) {
        return new DedicatedPlayerList((DedicatedServer) server) {
            public String func_148542_a(SocketAddress address, GameProfile profile) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss z");
                String banMessage;
                // Profile bans are checked before IP bans, so a player banned both ways sees the
                // profile message. A non-null expiry adds a line with the removal date.
                if (super.func_152608_h().func_152702_a(profile)) {
                    UserListBansEntry userListBansEntry = (UserListBansEntry) super.func_152608_h().func_152683_b(profile);
                    banMessage = "You are banned from this server!\nReason: " + userListBansEntry.func_73686_f();
                    if (userListBansEntry.func_73680_d() != null) {
                        banMessage = banMessage + "\nYour ban will be removed on " + dateFormat.format(userListBansEntry.func_73680_d());
                    }
                    return banMessage;
                } else if (super.func_72363_f().func_152708_a(address)) {
                    UserListIPBansEntry userListIPBansEntry = super.func_72363_f().func_152709_b(address);
                    String ipBanMessage = "Your IP address is banned from the server!\nReason: " + userListIPBansEntry.func_73686_f();

                    if (userListIPBansEntry.func_73680_d() != null) {
                        ipBanMessage = ipBanMessage + "\nYour ban will be removed on " + dateFormat.format(userListIPBansEntry.func_73680_d());
                    }

                    return ipBanMessage;
                } else {
                    // null is returned for a player with neither kind of ban.
                    return null;
                }
            }
        };
    }

    /**
     * Re-resolves every tracked player's list so that reloaded priorities apply. In whitelist mode
     * it removes the players who now resolve to the guest list and sends them the not-on-list
     * message. The kicks are collected first and applied in a second loop, because removing from
     * priorityPlayers while iterating it would throw ConcurrentModificationException.
     */
    public static void checkOnlinePlayers(MinecraftServer server) {
        List<PriorityPlayer> playersToRemove = new ArrayList<>();
        for (PriorityPlayer priorityPlayer : VIPJoin.priorityPlayers) {
            priorityPlayer.setAssociatedList(PriorityList.getPlayerList(priorityPlayer));
            if (VIPConfig.isWhitelist && priorityPlayer.getAssociatedList().isStandard()) {
                playersToRemove.add(priorityPlayer);
            }
        }
        for (PriorityPlayer priorityPlayer : playersToRemove) {
            VIPJoin.priorityPlayers.remove(priorityPlayer);
            priorityPlayer.getPlayer().field_71135_a.func_194028_b(new TextComponentString(VIPConfig.disconnectMessageNotOnList));
        }
    }

    /**
     * Syncs the config, then rebuilds the lists: each entry whose value matches bool,int,int, with
     * spaces allowed, becomes a PriorityList that is read at once. Example: key " /srv/vip.json "
     * with value "false, 20, -1" gives uri "/srv/vip.json", local, priority 20, importance -1. A
     * number too large for int makes Integer.parseInt throw, and that is not caught here.
     */
    public static void initializeLists() {
        ConfigManager.sync(VIPJoin.MODID, Config.Type.INSTANCE);

        if (VIPJoin.priorityLists.size() > 0) {
            // The old PriorityList objects are dropped here, but tracked players still point at
            // them until checkOnlinePlayers re-resolves them.
            VIPJoin.priorityLists.clear();
        }
        for (Map.Entry<String, String> listEntry : VIPConfig.priorityLists.entrySet()) {
            String uri = listEntry.getKey().trim();
            String rest = listEntry.getValue().trim();

            Pattern pattern = Pattern.compile("^\\s*(true|false)\\s*,\\s*(-?[0-9]+)\\s*,\\s*(-?[0-9]+)\\s*$");
            Matcher matcher = pattern.matcher(rest);

            if (matcher.matches()) {
                boolean remote = Boolean.parseBoolean(matcher.group(1));
                int priority = Integer.parseInt(matcher.group(2));
                int importance = Integer.parseInt(matcher.group(3));
                PriorityList list = PriorityList.init(uri, priority, importance, remote);
                // readList logs its failures rather than throwing, so a list with a missing source
                // is still added, only with no players.
                list.readList();
                VIPJoin.priorityLists.add(list);
            }
        }
    }
}
