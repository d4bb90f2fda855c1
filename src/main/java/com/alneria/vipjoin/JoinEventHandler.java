/*
 * Decides, on each client connection, whether the newcomer joins, is refused, or displaces a
 * lower-priority player, and keeps VIPJoin.priorityPlayers in step with who is online.
 * interceptConnectionEvent resolves the newcomer's PriorityList, wraps it in a PriorityPlayer and
 * picks one of three branches. interceptLeaveEvent drops the matching entry on logout.
 */
package com.alneria.vipjoin;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

public class JoinEventHandler {

    @SubscribeEvent
    public void interceptConnectionEvent(FMLNetworkEvent.ServerConnectionFromClientEvent event) {
        EntityPlayerMP newEntityPlayer = ((NetHandlerPlayServer) event.getHandler()).field_147369_b;
        PriorityList newPlayerList = PriorityList.getPlayerList(newEntityPlayer);

        MinecraftServer server = newEntityPlayer.field_71133_b;

        PriorityPlayer newPlayer = PriorityPlayer.init(newEntityPlayer, newPlayerList);

        // A player matched on no configured list gets the default list, whose isStandard is true,
        // so whitelist mode refuses them and they are never added to priorityPlayers.
        if (newPlayer.getAssociatedList().isStandard() && VIPConfig.isWhitelist) {
            newPlayer.getPlayer().field_71135_a.func_194028_b(new TextComponentString(VIPConfig.disconnectMessageNotOnList));
        } else if (server.func_71275_y() < server.func_71213_z().length + 1) {
            // Server is full: the newcomer replaces the earliest connected player of the lowest priority if it outranks them
            PriorityPlayer victim = newPlayer;
            // Collections.min throws NoSuchElementException on an empty collection, so this branch
            // needs at least one tracked player.
            PriorityPlayer minPlayer = Collections.min(VIPJoin.priorityPlayers, Comparator.comparing(pl -> pl.getAssociatedList().getPriority()));
            // The comparison is strictly greater, so an equal priority leaves victim as the
            // newcomer. Example: online priorities 5, 5 and 10 with a newcomer at 10 displaces the
            // earlier priority-5 player, while a newcomer at 5 is refused.
            if (newPlayer.getAssociatedList().getPriority() > minPlayer.getAssociatedList().getPriority())
            {
                List<PriorityPlayer> minPlayers = VIPJoin.priorityPlayers.stream().filter(pl -> pl.getAssociatedList().getPriority() == minPlayer.getAssociatedList().getPriority()).collect(Collectors.toList());
                victim = Collections.min(minPlayers, Comparator.comparing(PriorityPlayer::getConnectionTime));

            }

            ITextComponent message;
            if (victim == newPlayer)
                message = new TextComponentString(VIPConfig.disconnectMessageFull);
            else {
                message = new TextComponentString(VIPConfig.disconnectMessagePriority);

                // The victim leaves the tracked list before it is disconnected below, and the
                // newcomer takes its place, so the tracked count is unchanged.
                VIPJoin.priorityPlayers.remove(victim);
                newPlayer.setConnectionTime(server.func_175587_aJ());
                VIPJoin.priorityPlayers.add(newPlayer);
            }

            victim.getPlayer().field_71135_a.func_194028_b(message);
        } else {
            newPlayer.setConnectionTime(server.func_175587_aJ());
            VIPJoin.priorityPlayers.add(newPlayer);
        }
    }

    @SubscribeEvent
    public void interceptLeaveEvent(PlayerEvent.PlayerLoggedOutEvent event) {
        EntityPlayerMP entityPlayerMP = (EntityPlayerMP) event.player;
        PriorityPlayer leavingPlayer = null;
        // The loop only finds the entry and removes it afterwards, because removing from an
        // ArrayList inside a for-each throws ConcurrentModificationException.
        for (PriorityPlayer priorityPlayer : VIPJoin.priorityPlayers) {
            if (priorityPlayer.getPlayer().equals(entityPlayerMP))
                leavingPlayer = priorityPlayer;
        }
        if (leavingPlayer != null)
            VIPJoin.priorityPlayers.remove(leavingPlayer);
    }
}
