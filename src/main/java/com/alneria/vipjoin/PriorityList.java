/*
 * Holds one source of player entries with a priority and an importance, loads those entries from a
 * JSON array at a local path or URL, and decides which list governs a player. readList fills the
 * UUID-to-name map through Gson. getPlayerList searches VIPJoin.priorityLists for lists holding
 * the player. It prefers the highest importance, then the highest priority, and otherwise falls
 * back to a new default guest list flagged as standard.
 */
package com.alneria.vipjoin;

import com.google.common.io.Closeables;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayerMP;

public class PriorityList {
    /**
     * A file path or a URL, depending on remote; it also serves as the key that remove looks up in
     * VIPConfig.priorityLists.
     */
    private String uri;
    private int priority;
    /**
     * Importance chooses between several lists holding the same player, and priority is only
     * compared among the lists that tie on it.
     */
    private int importance;
    private boolean remote;
    /**
     * Maps a UUID string to the name expected with it; a match needs both.
     */
    private Map<String, String> players;
    /**
     * Only initDefault sets this to true, and whitelist mode refuses any player whose resolved
     * list has it set.
     */
    private boolean standard;

    protected PriorityList(String uri, int priority, int importance, boolean remote, boolean standard) {
        this.uri = uri;
        this.priority = priority;
        this.importance = importance;
        this.remote = remote;
        this.players = new HashMap<>();
        this.standard = standard;
    }

    public static PriorityList init(String uri, int priority, int importance, boolean remote) {
        return new PriorityList(uri, priority, importance, remote, false);
    }

    /**
     * A new empty instance on each call, so each unmatched player gets its own guest list.
     */
    public static PriorityList initDefault() {
        return new PriorityList("guestList", VIPConfig.defaultPriority, VIPConfig.defaultImportance, false, true);
    }

    public boolean isRemote() {
        return remote;
    }

    public boolean isStandard() {
        return standard;
    }

    public int getPriority() {
        return priority;
    }

    public int getImportance() {
        return importance;
    }

    public String getUri() {
        return uri;
    }

    public void setPlayers(Map<String, String> players) {
        this.players = players;
    }

    public void addPlayer(String uuid, String name) {
        this.players.put(uuid, name);
    }

    public Map<String, String> getPlayers() {
        return players;
    }

    /**
     * Adds entries to the existing map without clearing it, and a repeated UUID overwrites its
     * name. Parsing finishes before any entry is added, so a missing, empty or malformed source
     * adds nothing. The error is logged rather than thrown.
     */
    public void readList() {
        Reader reader = null;
        try {
            if (this.isRemote()){
                URL url = new URL(this.getUri());
                reader = new InputStreamReader(url.openStream());
            } else {
                reader = new FileReader(new File(this.getUri()));
            }
            Gson gson = new Gson();
            // The source must be a JSON array of objects with uuid and name fields, the same shape
            // as the whitelist.json used by the default config.
            PlayerHelper[] entries = gson.fromJson(reader, PlayerHelper[].class);

            for (PlayerHelper entry : entries) {
                this.addPlayer(entry.uuid, entry.name);
            }
        } catch (FileNotFoundException e) {
            VIPJoin.logger.error("List at uri: " + this.getUri() + " could not be found.");
            VIPJoin.logger.error(e.getMessage());
        } catch (Exception e) {
            VIPJoin.logger.error("An unhandled Error occurred while reading List at uri: " + this.getUri());
            VIPJoin.logger.error(e.getMessage());
            e.printStackTrace();
        } finally {
            // Guava's closeQuietly accepts the null reader that is left when opening the source
            // failed.
            Closeables.closeQuietly(reader);
        }
    }

    public static PriorityList getPlayerList(PriorityPlayer priorityPlayer) {
        return PriorityList.getPlayerList(priorityPlayer.getPlayer());
    }

    public static PriorityList getPlayerList(EntityPlayerMP entityPlayerMP) {
        PriorityList playerList = PriorityList.initDefault();
        boolean hasCustomList = false;
        List<PriorityList> possibleLists = new ArrayList<>();
        for (PriorityList list : VIPJoin.priorityLists) {
            if (list.getPlayers().containsKey(entityPlayerMP.func_146103_bH().getId().toString())) {
                // The stored name must equal the current profile name, so a renamed player falls
                // through to other lists or to the guest list.
                if (list.getPlayers().get(entityPlayerMP.func_146103_bH().getId().toString()).equals(entityPlayerMP.func_146103_bH().getName())) {
                    possibleLists.add(list);
                    hasCustomList = true;
                }
            }
        }
        if (hasCustomList) {
            // Example: lists with importance/priority 10/3, 10/7 and 5/20 resolve to 10/7; the
            // priority-20 list loses on importance before priority is compared.
            PriorityList highestList = Collections.max(possibleLists, Comparator.comparing(li -> li.getImportance()));
            List<PriorityList> remainingLists = possibleLists.stream().filter(li -> li.getImportance() == highestList.getImportance()).collect(Collectors.toList());
            playerList = Collections.max(remainingLists, Comparator.comparing(li -> li.getPriority()));
        }
        return playerList;
    }

    /**
     * The Gson target for one element of the JSON array; only uuid and name are read.
     */
    public class PlayerHelper {
        public String uuid;
        public String name;

        public PlayerHelper(String uuid, String name) {
            this.uuid = uuid;
            this.name = name;
        }
    }

}
