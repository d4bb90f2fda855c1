/*
 * Pairs a connected player with the PriorityList that governs them and the connection time that
 * JoinEventHandler uses to choose the earliest player to displace. VIPJoin.checkOnlinePlayers
 * replaces the list after a reload. connectionTime stays 0 until setConnectionTime is called.
 */
package com.alneria.vipjoin;

import net.minecraft.entity.player.EntityPlayerMP;

public class PriorityPlayer {
    private EntityPlayerMP player;
    private PriorityList associatedList;
    private long connectionTime;

    private PriorityPlayer(EntityPlayerMP player, PriorityList priorityList) {
        this.player = player;
        this.associatedList = priorityList;
    }

    public static PriorityPlayer init(EntityPlayerMP player, PriorityList priorityList) {
        return new PriorityPlayer(player, priorityList);
    }

    public EntityPlayerMP getPlayer() {
        return player;
    }

    public PriorityList getAssociatedList() {
        return associatedList;
    }

    public long getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(long connectionTime) {
        this.connectionTime = connectionTime;
    }

    public void setAssociatedList(PriorityList priorityList) {
        this.associatedList = priorityList;
    }
}
