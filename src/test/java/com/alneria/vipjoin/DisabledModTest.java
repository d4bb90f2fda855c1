/*
 * Starts a one-slot server with VIPConfig.modEnabled off and asserts the mod changes nothing: no
 * command, the host's own player list class, the host's full-server refusal for a second player,
 * and empty mod collections.
 */
package com.alneria.vipjoin;

import static org.junit.Assert.*;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.dedicated.DedicatedPlayerList;
import net.minecraft.server.dedicated.DedicatedServer;

import org.junit.Test;

public class DisabledModTest {
    @Test
    public void disabledModLeavesTheHostsRules() throws Exception {
        // Set before start, because start posts every lifecycle event before it returns.
        VIPConfig.modEnabled = false;
        DedicatedServer server = DedicatedServer.start(VIPJoin.class.getName(), 1);
        assertTrue(server.commands.isEmpty());
        assertSame(DedicatedPlayerList.class, server.getPlayerList().getClass());
        server.connect(new GameProfile(UUID.randomUUID(), "First"), "127.0.0.1");
        assertEquals("The server is full!", server.connect(new GameProfile(UUID.randomUUID(), "Second"), "127.0.0.1").field_71135_a.disconnectReason);
        assertTrue(VIPJoin.priorityPlayers.isEmpty() && VIPJoin.priorityLists.isEmpty());
    }
}
