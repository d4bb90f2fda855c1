/*
 * Holds the mod's settings as static fields that Forge's @Config binds to a config file named
 * VIPJoin; the annotation names and comments are what server owners see. Other classes read these
 * fields directly. JoinEventHandler reads the whitelist flag and the disconnect messages,
 * PriorityList reads the guest defaults, and VIPJoin.initializeLists parses priorityLists.
 * @Config.Ignore keeps defaultImportance out of the file.
 */
package com.alneria.vipjoin;

import com.google.common.collect.Maps;

import java.io.File;
import java.util.Map;

import net.minecraftforge.common.config.Config;

@Config(modid = VIPJoin.MODID, name = "VIPJoin")
public class VIPConfig {
    @Config.Name("Enable Mod")
    @Config.Comment("Whether or not the Mod is currently enabled.")
    public static boolean modEnabled = true;

    @Config.Name("Whitelist Functionality")
    @Config.Comment("Whether or not only players on a list should be allowed to join the Server.")
    public static boolean isWhitelist = false;

    @Config.Name("Guest Priority")
    @Config.Comment("Specifies the Default Priority for non-listed Users aka. Guests.")
    public static int defaultPriority = 5;

    @Config.Name("Server is Full Message")
    @Config.Comment("Specifies the Message which gets send to the player when the Server is Full and no one could be kicked.")
    public static String disconnectMessageFull =  "The Server is Full.";

    @Config.Name("Priority Kick Message")
    @Config.Comment("Specifies the Message which gets send to the player when they got kicked for priority Reasons.")
    public static String disconnectMessagePriority = "You got kicked because a Player with a higher Priority joined the Server.";

    @Config.Name("Whitelist Kick Message")
    @Config.Comment("Specifies the Message which gets send to the player when the Whitelist functionality is enabled and they could not be found on any list.")
    public static String disconnectMessageNotOnList = "You are not allowed to Join this Server.";

    /**
     * The key is a path or URL and the value is "isRemote,priority,importance". For example,
     * "false,10,10" is a local file with priority 10 and importance 10. Values that do not match
     * this shape are skipped when lists load.
     */
    @Config.Name("Priority Lists")
    @Config.Comment({
            "List here all PriorityLists with following Format: ", "S:\"[url]\":[isRemote],[priority],[importance]",
            "url: Uniform Resource Location String", "## Points to a file either on the local File System e.g. \"/home/minecraft/admins/prioritylist.json\" or on a remote location e.g. \"https://example.com/prioritylist.json\".",
            "isRemote: boolean", "## Decides whether or not the passed uri should be interpreted as a local or remote file location. Default: false",
            "priority: int", "## The priority of this list. Higher Numbers have more priority.",
            "importance: int", "## The importance of this list. The lower the Number, the less important it is. Default: 10", "", "See the Default Example using the Minecraft Whitelist."})
    public static Map<String, String> priorityLists = Maps.newHashMap();

    @Config.Ignore
    public static int defaultImportance = 10;

    static {
        // Static initializers run in textual order, so the map has just been created empty and
        // this always seeds whitelist.json, resolved against the working directory, as a local
        // list with priority 10 and importance 10.
        if (priorityLists.isEmpty()){
            priorityLists.put(new File("whitelist.json").getAbsolutePath(), "false,10,10");
        }
    }
}
