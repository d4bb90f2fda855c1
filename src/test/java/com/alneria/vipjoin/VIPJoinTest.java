/*
 * Exercises the mod end to end on one shared three-slot server, started once through its
 * lifecycle, by joining players by name, running /viplist lines and reading what the mod keeps in
 * VIPJoin and VIPConfig. Players get UUIDs derived from their names, so JSON list files written
 * into a temporary folder always match the same players. Because the server and the config are
 * static and shared by every test, reset after each test disconnects everyone, restores the config
 * lists captured at start and rebuilds the mod's lists. Tests that need other lists call
 * configure, which replaces the config entries and rebuilds.
 */
package com.alneria.vipjoin;

import static org.junit.Assert.*;

import com.mojang.authlib.GameProfile;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.dedicated.DedicatedPlayerList;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.management.UserListBansEntry;
import net.minecraft.server.management.UserListIPBansEntry;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The mod as the host loads it: one server of 3 slots, players joining and /viplist run on it. */
public class VIPJoinTest {
    /**
     * Deleted after the class ends; each newFile call gives a fresh file, so no two list files
     * collide.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started once for the whole class, so every test sees the same player list and command map.
     */
    private static DedicatedServer server;
    /**
     * The config lists as they stood right after start, so reset can put them back after a test
     * replaces them.
     */
    private static final Map<String, String> DEFAULT_LISTS = new HashMap<>();
    /**
     * Collects each message a command sends; run clears it before every line.
     */
    private final List<String> replies = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        // Three slots, so a fourth join reaches the full-server path.
        server = DedicatedServer.start(VIPJoin.class.getName(), 3);
        DEFAULT_LISTS.putAll(VIPConfig.priorityLists);
    }

    @After
    public void reset() {
        // Copied first because leave removes from the very list being walked; iterating it
        // directly would end in a ConcurrentModificationException.
        new ArrayList<>(server.getPlayerList().players).forEach(server::leave);
        VIPConfig.isWhitelist = false;
        VIPConfig.priorityLists.clear();
        VIPConfig.priorityLists.putAll(DEFAULT_LISTS);
        // Runs after the config is restored, so the next test starts with the default lists
        // rebuilt from it.
        VIPJoin.initializeLists();
    }

    private static UUID id(String name) {
        // A name-based UUID of the UTF-8 bytes, so the same name always gives the same id: Alice
        // in a list file and Alice joining match.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    private static EntityPlayerMP join(String name) {
        // Every such player comes from the loopback address, which no test bans; the IP-ban cases
        // call connect directly with other addresses.
        return server.connect(new GameProfile(id(name), name), "127.0.0.1");
    }

    private static String refusal(EntityPlayerMP player) {
        // Null while the player is connected, otherwise the text of the disconnect reason.
        return player.field_71135_a.disconnectReason;
    }

    /** A list file holding the named players under their ids. */
    private static String listFile(String... names) throws Exception {
        // Writes the JSON for the names and returns its path, which configure then uses as a
        // list's location.
        File file = folder.newFile();
        Files.write(file.toPath(), json(names).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private static String json(String... names) {
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            // A comma goes before every entry but the first, since right after the opening bracket
            // the length is 1; names A and B give two objects joined by one comma.
            json.append(json.length() > 1 ? "," : "").append("{\"uuid\": \"").append(id(name)).append("\", \"name\": \"").append(name).append("\"}");
        }
        return json.append("]").toString();
    }

    /**
     * Takes alternating location and value pairs, the value read back as remote, priority,
     * importance; with no arguments the config ends up empty.
     */
    private static void configure(String... entries) {
        VIPConfig.priorityLists.clear();
        // Steps by two over the pairs; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < entries.length; i += 2) {
            VIPConfig.priorityLists.put(entries[i], entries[i + 1]);
        }
        VIPJoin.initializeLists();
    }

    /**
     * Returns every reply joined by newlines; a CommandException from the command passes up to the
     * test.
     */
    private String run(String line) throws CommandException {
        replies.clear();
        server.executeCommand(message -> replies.add(message.toString()), line);
        return String.join("\n", replies);
    }

    private static PriorityList listOf(String name, String profileName) {
        // A player that never connects, built only to ask which list the mod assigns to this id
        // with this profile name.
        return PriorityList.getPlayerList(new EntityPlayerMP(server, new GameProfile(id(name), profileName)));
    }

    @Test
    public void startInstallsTheModFromTheConfig() {
        assertNotNull(VIPJoin.logger);
        // The default config yields one list: whitelist.json resolved against the working
        // directory, priority 10, importance 10, not remote.
        PriorityList list = VIPJoin.priorityLists.get(0);
        assertEquals(Arrays.asList(new File("whitelist.json").getAbsolutePath(), 10, 10, false),
                Arrays.asList(list.getUri(), list.getPriority(), list.getImportance(), list.isRemote()));
        assertTrue(server.commands.get("viplist") instanceof VIPCommands);
        // The mod must have replaced the host's player list with another class.
        assertNotSame(DedicatedPlayerList.class, server.getPlayerList().getClass());
    }

    @Test
    public void joinWithRoomIsAdmittedAndTracked() {
        // Taken before the join, so the recorded connection time must be at or after it.
        long before = System.currentTimeMillis();
        EntityPlayerMP alice = join("Alice");
        assertNull(refusal(alice));
        assertSame(alice, VIPJoin.priorityPlayers.get(0).getPlayer());
        assertTrue(VIPJoin.priorityPlayers.get(0).getConnectionTime() >= before);
    }

    @Test
    public void fullServerDisplacesTheEarliestOfTheLowestPriorityOnly() throws Exception {
        // Vip has priority 20 and Mid 8; the guests are on no list and are expected to rank below
        // Mid.
        configure(listFile("Vip"), "false,20,10", listFile("Mid"), "false,8,10");
        join("Mid");
        // The sleeps make the connection times differ, so Guest1 is strictly the earlier guest.
        Thread.sleep(5);
        EntityPlayerMP first = join("Guest1");
        Thread.sleep(5);
        join("Guest2");
        // The server holds Mid, Guest1 and Guest2 when Vip arrives; Vip outranks the guests and
        // Guest1 joined first, so Guest1 is disconnected and Vip admitted.
        assertNull(refusal(join("Vip")));
        assertEquals(VIPConfig.disconnectMessagePriority, refusal(first));
        // Guest1 drops out of the host's list and Vip is appended at its end.
        assertEquals(Arrays.asList("Mid", "Guest2", "Vip"), Arrays.asList(server.func_71213_z()));

        // Equal priority displaces nobody: the newcomer is refused.
        assertEquals(VIPConfig.disconnectMessageFull, refusal(join("Guest3")));
        assertEquals(Arrays.asList("Mid", "Guest2", "Vip"), Arrays.asList(server.func_71213_z()));
        // The refused Guest3 is not tracked, so the count stays at three.
        assertEquals(3, VIPJoin.priorityPlayers.size());
    }

    @Test
    public void whitelistRefusesAndReloadDropsPlayersOnNoList() throws Exception {
        // In whitelist mode a player on no list is refused at once.
        VIPConfig.isWhitelist = true;
        configure(listFile("Vip"), "false,20,10");
        assertEquals(VIPConfig.disconnectMessageNotOnList, refusal(join("Stranger")));
        EntityPlayerMP vip = join("Vip");
        assertNull(refusal(vip));

        // Emptying the config and reloading leaves Vip on no list, so the reload must disconnect
        // and untrack him.
        VIPConfig.priorityLists.clear();
        assertEquals("VipLists reloaded.", run("viplist reload"));
        assertEquals(VIPConfig.disconnectMessageNotOnList, refusal(vip));
        assertEquals(0, server.func_71213_z().length);
        assertTrue(VIPJoin.priorityPlayers.isEmpty());
    }

    @Test
    public void leavingPlayerIsNoLongerTracked() {
        EntityPlayerMP alice = join("Alice");
        EntityPlayerMP bob = join("Bob");
        // leave posts the logout event, after which only Bob may remain tracked.
        server.leave(alice);
        assertEquals(1, VIPJoin.priorityPlayers.size());
        assertSame(bob, VIPJoin.priorityPlayers.get(0).getPlayer());
    }

    @Test
    public void bansRefuseWithReasonAndEndDateAndOthersPass() {
        // One day ahead, so the timed bans are still in force.
        Date end = new Date(System.currentTimeMillis() + 86400000L);
        // The expected suffix, formatted in the default time zone; a ban with a null end gets no
        // suffix.
        String removal = "\nYour ban will be removed on " + new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss z").format(end);
        DedicatedPlayerList players = server.getPlayerList();
        // Profile bans and IP bans, each once with an end date and once without.
        players.func_152608_h().add(id("Banned"), new UserListBansEntry("grief", end));
        players.func_152608_h().add(id("Forever"), new UserListBansEntry("spam", null));
        players.func_72363_f().add("10.0.0.7", new UserListIPBansEntry("bots", end));
        players.func_72363_f().add("10.0.0.8", new UserListIPBansEntry("proxy", null));
        assertEquals("You are banned from this server!\nReason: grief" + removal, refusal(join("Banned")));
        assertEquals("You are banned from this server!\nReason: spam", refusal(join("Forever")));
        assertEquals("Your IP address is banned from the server!\nReason: bots" + removal,
                refusal(server.connect(new GameProfile(id("Bot"), "Bot"), "10.0.0.7")));
        assertEquals("Your IP address is banned from the server!\nReason: proxy",
                refusal(server.connect(new GameProfile(id("Proxy"), "Proxy"), "10.0.0.8")));

        join("A");
        join("B");
        join("C");
        // A, B and C fill all three slots, yet the login check for D is expected to return null
        // rather than a full-server refusal.
        assertNull(players.func_148542_a(new InetSocketAddress("127.0.0.1", 1), new GameProfile(id("D"), "D")));
    }

    @Test
    public void listsAreReadFromFilesAndUrlsAndMissingOnesMatchNobody() throws Exception {
        // Port 0 takes any free port, read back when the URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = json("Remote").getBytes(StandardCharsets.UTF_8);
        http.createContext("/vip.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            configure("http://127.0.0.1:" + http.getAddress().getPort() + "/vip.json", "true,30,10",
                    listFile("Local"), "false,20,10", new File(folder.getRoot(), "missing.json").getPath(), "false,40,10");
        } finally {
            // Stopped right after configure, so the remote list must already be fetched by then.
            http.stop(0);
        }
        // The missing file still counts as a list; it simply matches nobody, and a player on no
        // list gets a standard one.
        assertEquals(3, VIPJoin.priorityLists.size());
        assertEquals(30, listOf("Remote", "Remote").getPriority());
        assertEquals(20, listOf("Local", "Local").getPriority());
        assertTrue(listOf("Nobody", "Nobody").isStandard());
    }

    @Test
    public void mostImportantListWinsThenHighestPriorityForTheExactName() throws Exception {
        String pat = listFile("Pat");
        // Pat is on three lists: importance 10 with priorities 3 and 7, importance 5 with priority
        // 9. The higher importance wins first, then the highest priority within it, giving 7
        // rather than 9.
        configure(pat, "false,3,10", listFile("Pat"), "false,9,5", listFile("Pat"), "false,7,10");
        assertEquals(7, listOf("Pat", "Pat").getPriority());
        // The same id under another name matches nothing, so it falls back to the standard list
        // with VIPConfig.defaultPriority.
        PriorityList renamed = listOf("Pat", "Patrick");
        assertTrue(renamed.isStandard());
        assertEquals(VIPConfig.defaultPriority, renamed.getPriority());
    }

    @Test
    public void malformedConfigEntriesAreSkipped() {
        // a has a bad flag, b only two fields and c a non-numeric priority; only d remains, its
        // parts trimmed and its negative importance kept.
        configure("a", "maybe,1,1", "b", "false,1", "c", "true,x,1", " d ", " false , 12 , -3 ");
        assertEquals(1, VIPJoin.priorityLists.size());
        PriorityList list = VIPJoin.priorityLists.get(0);
        assertEquals(Arrays.asList("d", 12, -3, false), Arrays.asList(list.getUri(), list.getPriority(), list.getImportance(), list.isRemote()));
    }

    @Test
    public void addStoresSpacedLocationsAndDefaults() throws Exception {
        // The location keeps its space while the last three words become the value.
        assertEquals("my lists/vip.json successfully added to the priority lists.", run("viplist add my lists/vip.json true 20 5"));
        assertEquals("true,20,5", VIPConfig.priorityLists.get("my lists/vip.json"));
        run("viplist add other.json");
        // As this and the next call show, missing trailing fields default to remote false,
        // priority 5 and importance 10.
        assertEquals("false,5,10", VIPConfig.priorityLists.get("other.json"));
        run("viplist add third.json false 7");
        assertEquals("false,7,10", VIPConfig.priorityLists.get("third.json"));
        // add writes only the config; the mod's lists still hold the single default one.
        assertEquals(1, VIPJoin.priorityLists.size());
    }

    @Test
    public void listNamesTheRecognizedListsOrNone() throws Exception {
        assertEquals("The following Lists are currently recognized:\n0:\n" + new File("whitelist.json").getAbsolutePath() + "\n\n", run("viplist list"));
        // With no pairs the config is empty and list reports none.
        configure();
        assertEquals("There are currently no Lists recognized.", run("viplist list"));
    }

    @Test
    public void removeTakesTheIndexShownByList() throws Exception {
        configure("one.json", "false,1,1", "two.json", "false,2,2");
        // Index 1 in VIPJoin.priorityLists, the order list prints, names the entry that remove
        // deletes from the config.
        String uri = VIPJoin.priorityLists.get(1).getUri();
        assertEquals("The list with uri: " + uri + " was successfully removed.", run("viplist remove 1"));
        assertEquals(1, VIPConfig.priorityLists.size());
        assertFalse(VIPConfig.priorityLists.containsKey(uri));
    }

    @Test
    public void reloadRebuildsListsAndReRanksOnlinePlayers() throws Exception {
        // Alice is online before her list exists; after the reload her tracked entry must point at
        // the new priority-20 list.
        join("Alice");
        VIPConfig.priorityLists.put(listFile("Alice"), "false,20,10");
        assertEquals("VipLists reloaded.", run("viplist reload"));
        assertEquals(2, VIPJoin.priorityLists.size());
        assertEquals(20, VIPJoin.priorityPlayers.get(0).getAssociatedList().getPriority());
    }

    @Test
    public void usageErrorsAndCompletion() throws Exception {
        // Each line lacks required arguments and must throw the usage key, which must also be the
        // first key of the bundled English lang file.
        for (String line : new String[] {"viplist", "viplist add", "viplist remove"}) {
            try {
                run(line);
                fail(line);
            } catch (CommandException e) {
                assertEquals("commands.viplist.usage", e.getMessage());
            }
        }
        try (InputStream lang = getClass().getResourceAsStream("/assets/vipjoin/lang/en_us.lang")) {
            assertTrue(new Scanner(lang, "UTF-8").nextLine().startsWith("commands.viplist.usage=/viplist "));
        }
        // Completing re offers both subcommands that start with it, in this order; a second
        // argument to add gets no suggestions.
        assertEquals(Arrays.asList("reload", "remove"), server.commands.get("viplist").func_184883_a(server, null, new String[] {"re"}, null));
        assertTrue(server.commands.get("viplist").func_184883_a(server, null, new String[] {"add", "x"}, null).isEmpty());
    }
}
