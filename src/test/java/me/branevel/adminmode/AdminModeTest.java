/*
 * Drives the AdminMode plugin end to end. Each test enables it on a fresh server, joins an
 * operator named Admin and an ordinary player named Bob, and turns admin mode on. It then types
 * commands, clicks menu slots and sends chat lines through the server's dispatcher and plugin
 * manager, and checks the replies and the players' state. Replies are read from each sender's
 * message list with colour codes stripped, and load and unload lines are caught by a handler on
 * the plugin's logger. Admin mode, GUI mode and the menu's custom name are static state of the
 * plugin, so the after-each hook resets them.
 */
package me.branevel.adminmode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.branevel.adminmode.api.MainAPI;
import me.branevel.adminmode.guis.gatherInformationGUI;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.WeatherType;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** The plugin as a server runs it: loaded from plugin.yml, with players typing, clicking and chatting. */
class AdminModeTest {
    /**
     * The handler is added to this shared logger before the plugin is enabled, so the load line is
     * caught. It is removed after each test so handlers do not pile up across tests.
     */
    private static final Logger PLUGIN_LOG = Logger.getLogger("AdminMode");
    /**
     * Holds each record's raw message, not formatted output, so contains() needs the exact logged
     * string.
     */
    private final List<String> log = new ArrayList<>();
    private final Handler logHandler = new Handler() {
        @Override public void publish(LogRecord r) { log.add(r.getMessage()); }
        @Override public void flush() { }
        @Override public void close() { }
    };
    private Server server;
    private JavaPlugin plugin;
    /**
     * Admin is made an operator. Bob holds no permission until a test attaches a node, and he
     * stands at X 12.9, Y 70, Z -3.7 so rounding of coordinates shows.
     */
    private Player admin, bob;

    @BeforeEach
    void start() throws Exception {
        PLUGIN_LOG.addHandler(logHandler);
        server = new Server();
        plugin = JavaPluginLoader.enable(server);
        admin = server.join("Admin", new Location(server.getWorld(), 0, 64, 0));
        admin.setOp(true);
        bob = server.join("Bob", new Location(server.getWorld(), 12.9, 70, -3.7));
        // Every test starts with admin mode on and GUI mode off, so menu tests must switch GUI
        // mode on themselves.
        assertEquals("[AdminMode]: Toggled: ON", run(admin, "am toggle"));
    }

    @AfterEach
    void restoreStaticState() {
        PLUGIN_LOG.removeHandler(logHandler);
        // Admin mode is one switch shared by all senders: the console's toggle in the first test
        // reports OFF right after this setup's ON. It outlives the plugin instance, so it is
        // switched back off here.
        if (MainAPI.getToggled(admin, true)) MainAPI.toggleMode();
        if (MainAPI.guigetToggled()) MainAPI.guitoggleMode();
        gatherInformationGUI.customName = null;
    }

    private String run(CommandSender who, String line) {
        // Cleared first so the returned text holds only this command's replies, several lines
        // joined with newlines.
        who.messages.clear();
        server.dispatchCommand(who, line);
        return text(who);
    }

    private static String text(CommandSender who) {
        return String.join("\n", who.messages).replaceAll("\u00a7.", "");
    }

    private InventoryClickEvent click(Player who, int slot) {
        // Needs a view open for that player, since the event takes the clicker and the menu from
        // it. A slot beyond the menu's size gives an event with no clicked inventory.
        InventoryClickEvent e = new InventoryClickEvent(who.getOpenInventory(), slot);
        server.getPluginManager().callEvent(e);
        return e;
    }

    private AsyncPlayerChatEvent chat(Player who, String message) {
        who.messages.clear();
        // Returned so a test can see whether the plugin cancelled the line. Messages are cleared
        // first so text() afterwards shows only the plugin's answer.
        AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(who, message);
        server.getPluginManager().callEvent(e);
        return e;
    }

    private String lore(int slot) {
        // Reads the lore of one slot in the menu Admin has open, lines joined with " | ". It fails
        // unless that menu is open and the slot holds an item with meta.
        return String.join(" | ", admin.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getLore())
                .replaceAll("\u00a7.", "");
    }

    @Test
    void loadsFromPluginYmlRunsEachCommandThroughItsExecutorAndUnloads() {
        assertTrue(log.contains("-=-Admin Mode Loaded-=-"));
        CommandSender console = server.getConsoleSender();
        // The console is an operator but not a player: these five labels refuse it, while the help
        // and both toggles below still run for it.
        for (String label : List.of("gatherinfo", "secrettp", "stp", "aminvis", "adminmodeinvis")) {
            assertTrue(run(console, label + " Bob").endsWith("You must be a player to run this command!"), label);
        }
        for (String label : List.of("adminmode", "am")) assertTrue(run(console, label).contains("Help: AdminMode"));
        assertEquals("[AdminMode]: Toggled: OFF", run(console, "am toggle"));
        assertEquals("[AdminMode]: GUI Mode Toggled: ON", run(console, "am guiToggle"));
        // Disabling goes through the loader so the plugin's disable line is logged.
        JavaPluginLoader.disable(plugin);
        assertTrue(log.contains("-=-Admin Mode Disable-=-"));
    }

    @Test
    void toggleSwitchesAdminModeUnderBothLabels() {
        assertEquals("[AdminMode]: Toggled: OFF", run(admin, "adminmode toggle"));
        assertEquals("[AdminMode]: Toggled: ON", run(admin, "am toggle"));
    }

    @Test
    void permissionNodeOrOpIsNeededAndTheNodeAlonePasses() {
        String denied = "[AdminMode]: You do not have the right permissoin's to run this command!";
        // Bob is neither operator nor holder of a node, so every command is refused. The checks
        // below show nothing ran: admin mode stays on, Bob is not moved and he gets no effect.
        assertEquals(denied, run(bob, "am toggle"));
        assertEquals(denied, run(bob, "am guiToggle"));
        assertEquals(denied, run(bob, "gatherinfo Admin"));
        assertEquals(denied, run(bob, "stp Admin"));
        assertEquals(denied, run(bob, "aminvis"));
        assertTrue(MainAPI.getToggled(admin, true));
        assertEquals(12.9, bob.getLocation().getX());
        assertTrue(bob.getActivePotionEffects().isEmpty());
        // The toggle's own node is enough on its own. The reply is OFF because this flips the same
        // switch Admin turned on in setup.
        bob.addAttachment(plugin, "adminmode.toggle", true);
        assertEquals("[AdminMode]: Toggled: OFF", run(bob, "am toggle"));
        bob.addAttachment(plugin, "adminmode.*", true);
        assertEquals("[AdminMode]: Toggled: ON", run(bob, "am toggle"));
    }

    @Test
    void guiToggleSwitchesGuiMode() {
        assertEquals("[AdminMode]: GUI Mode Toggled: ON", run(admin, "adminmode guiToggle"));
        assertEquals("[AdminMode]: GUI Mode Toggled: OFF", run(admin, "am guitoggle"));
    }

    @Test
    void noArgumentShowsTheServersHelpWithDescriptionsFromPluginYml() {
        String help = run(admin, "am");
        assertTrue(help.startsWith("--------- Help: AdminMode"));
        assertTrue(help.contains("/gatherinfo: Shows a player's state in chat or as a menu."));
        // The header plus one line per command the plugin declares, each with its description from
        // plugin.yml, makes eight lines.
        assertEquals(8, help.split("\n").length);
    }

    @Test
    void adminModeOffStopsGatherInfoSecretTpAndInvis() {
        // With admin mode off, the three commands refuse, and Admin is neither moved to Bob nor
        // given an effect.
        run(admin, "am toggle");
        String off = "[AdminMode]: Please toggle on admin mode by using /adminmode toggle!";
        assertEquals(off, run(admin, "gatherinfo Bob"));
        assertEquals(off, run(admin, "secrettp Bob"));
        assertEquals(off, run(admin, "aminvis"));
        assertEquals(0, admin.getLocation().getX());
        assertTrue(admin.getActivePotionEffects().isEmpty());
    }

    @Nested
    class GatherInfoInChat {
        @Test
        void pagesOneTwoAndThree() {
            // Giving an explicit page number leaves out the next-page hint that a bare name adds.
            String page1 = run(admin, "gatherinfo Bob 1");
            assertTrue(page1.startsWith("[AdminMode]: Page: 1/3"));
            assertTrue(page1.contains("Target's is holding item : AIR"));
            // Bob stands at 12.9 and -3.7 and the page shows 12 and -3, so the fraction is cut
            // toward zero; flooring would turn -3.7 into -4.
            assertTrue(page1.contains("Target's X : 12\n[AdminMode]: Target's Y : 70\n[AdminMode]: Target's Z : -3"));
            assertFalse(page1.contains("To go to the next page"));
            assertTrue(run(admin, "gatherinfo Bob 2").contains("Target has played before: FALSE"));
            // The target name matches ignoring case, so "bob" finds Bob.
            assertTrue(run(admin, "gatherinfo bob 3").contains("Target's max health: 20"));
        }

        @Test
        void noPageGivesPageOneAndTheHint() {
            String shown = run(admin, "gatherinfo Bob");
            assertTrue(shown.startsWith("[AdminMode]: Page: 1/3"));
            assertTrue(shown.contains("Target's Health : 20"));
            assertTrue(shown.endsWith("To go to the next page put in a number after you put that targets name!"));
        }

        @Test
        void noNameOrAnUnknownName() {
            assertEquals("[AdminMode]: Please type in a player you would like to gather information on!", run(admin, "gatherinfo"));
            assertEquals("[AdminMode]: Player does not exist!", run(admin, "gatherinfo Nobody"));
        }

        @Test
        void pageTwoWithAndWithoutABed() {
            assertTrue(run(admin, "gatherinfo Bob 2").contains("Target's Bed Spawn Location: Does not have a bed!"));
            // Once a bed spawn is set, the page lists its coordinates one per line instead of the
            // no-bed text.
            bob.setBedSpawnLocation(new Location(server.getWorld(), 5, 65, 7));
            assertTrue(run(admin, "gatherinfo Bob 2").contains("Location:\n[AdminMode]: X: 5\n[AdminMode]: Y: 65\n[AdminMode]: Z: 7"));
        }

        @Test
        void pageThreeWeatherFromTheWorldOrThePlayer() {
            // Weather comes from the world unless the target has its own. It is clear by default
            // and downfall once the world storms, then clear again when Bob's own weather is set,
            // despite the storm.
            assertTrue(run(admin, "gatherinfo Bob 3").contains("weather there seeing: CLEAR"));
            server.getWorld().setStorm(true);
            assertTrue(run(admin, "gatherinfo Bob 3").contains("weather there seeing: DOWNFALL"));
            bob.setPlayerWeather(WeatherType.CLEAR);
            assertTrue(run(admin, "gatherinfo Bob 3").contains("weather there seeing: CLEAR"));
        }
    }

    @Nested
    class Menu {
        @BeforeEach
        void openMenu() {
            // With GUI mode on, gatherinfo opens a menu on Bob instead of writing to chat, so no
            // reply text is expected.
            run(admin, "am guiToggle");
            assertEquals("", run(admin, "gatherinfo Bob"));
        }

        @Test
        void gatherInfoOpensTheMenuOf18EnchantedItems() {
            Inventory menu = admin.getOpenInventory().getTopInventory();
            assertEquals("Gather Information", admin.getOpenInventory().getTitle());
            for (int slot = 0; slot < 18; slot++) assertTrue(menu.getItem(slot).hasItemMeta());
            // Slot 4 is a separator pane, and the item in slot 0 carries the damage enchantment at
            // level 420.
            assertEquals(Material.WHITE_STAINED_GLASS_PANE, menu.getItem(4).getType());
            assertEquals(420, menu.getItem(0).getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ALL));
            // Slot 6 lists Bob's position with the fractions cut off and offers a teleport there.
            assertEquals("Target's X : 12 | Target's Y : 70 | Target's Z : -3 | Click to teleport!", lore(6));
        }

        @Test
        void togglesChangeTheTargetAndReopenTheMenu() {
            bob.addAttachment(plugin, "adminmode.*", true);
            // Bob, given all nodes, opens his own menu on Admin. Two menus are then open at once,
            // and each click must act on the clicker's own target.
            run(bob, "gatherinfo Admin");
            // Slot 5 turns the target's flying on and also allows flight. The menu reopens with
            // the new value in its lore.
            click(admin, 5);
            assertTrue(bob.isFlying() && bob.getAllowFlight());
            assertEquals("TRUE | Click to change!", lore(5));
            // Bob's click on the same slot of his menu makes Admin fly, not Bob.
            click(bob, 5);
            assertTrue(admin.isFlying());
            // Slot 10 switches allowed flight, slot 13 sprinting and slot 15 sneaking. Slot 11
            // kills the target, which the lore then shows as TRUE.
            click(admin, 10);
            assertFalse(bob.getAllowFlight());
            assertEquals("FALSE | Click to change!", lore(10));
            click(admin, 13);
            assertTrue(bob.isSprinting());
            click(admin, 15);
            assertTrue(bob.isSneaking());
            assertEquals("TRUE | Click to change!", lore(15));
            click(admin, 11);
            assertTrue(bob.isDead());
            assertEquals("TRUE | Click to change!", lore(11));
        }

        @Test
        void teleportsToTheTargetOrItsBed() {
            // With no bed set, slot 16 reports failure and keeps the menu open. Slot 6 then moves
            // Admin to Bob, and the teleport closes the menu.
            click(admin, 16);
            assertTrue(text(admin).endsWith("Could not teleport to Bob bed!"));
            assertEquals("Gather Information", admin.getOpenInventory().getTitle());
            click(admin, 6);
            assertEquals(12.9, admin.getLocation().getX());
            assertNull(admin.getOpenInventory());
            Location bed = new Location(server.getWorld(), 5, 65, 7);
            // After a bed is set, the menu must be reopened before slot 16 lands Admin exactly on
            // it.
            bob.setBedSpawnLocation(bed);
            run(admin, "gatherinfo Bob");
            click(admin, 16);
            assertEquals(bed, admin.getLocation());
            assertTrue(text(admin).endsWith("Successfully teleported to Bob bed!"));
        }

        @Test
        void editsTakeTheEditorsNextChatLineAndKeepItOutOfPublicChat() {
            // Slots are paired by index with the reply typed for each: health, level, food, item
            // in hand (a material name in lower case), max health and display name.
            int[] slots = {3, 2, 7, 1, 9, 0};
            String[] replies = {"7", "30", "5", "diamond_sword", "40", "&cBobby"};
            bob.addAttachment(plugin, "adminmode.*", true);
            for (int i = 0; i < slots.length; i++) {
                // Each round reopens the menu, because clicking an edit slot closes it to wait for
                // chat.
                run(admin, "gatherinfo Bob");
                click(admin, slots[i]);
                assertNull(admin.getOpenInventory());
                // Bob opens a menu too and then chats, and his line passes uncancelled. So only
                // the editor's next line is captured, not any player's.
                run(bob, "gatherinfo Admin");
                AsyncPlayerChatEvent other = chat(bob, "hello");
                assertFalse(other.isCancelled());
                // Admin's reply is cancelled, which keeps it out of public chat, and is answered
                // with a success message.
                AsyncPlayerChatEvent reply = chat(admin, replies[i]);
                assertTrue(reply.isCancelled());
                assertTrue(text(admin).contains("Sucessfully changed target's"), text(admin));
            }
            // The "&c" typed in the reply is turned into a section-sign colour code.
            assertEquals("\u00a7cBobby", bob.getDisplayName());
            assertEquals(7, bob.getHealth());
            assertEquals(30, bob.getLevel());
            assertEquals(5, bob.getFoodLevel());
            assertEquals(Material.DIAMOND_SWORD, bob.getInventory().getItemInHand().getType());
            assertEquals(40, bob.getMaxHealth());
            // One reply uses up the pending edit, so Admin's next line is ordinary chat and
            // Admin's own name is untouched.
            assertFalse(chat(admin, "hello again").isCancelled());
            assertEquals("Admin", admin.getDisplayName());
            chat(bob, "hi");
            assertEquals("\u00a7cBobby\u00a7f", bob.getDisplayName());
        }

        private String edit(int slot, String reply) {
            run(admin, "gatherinfo Bob");
            click(admin, slot);
            // chat() clears earlier messages, so the returned text is only the plugin's answer to
            // this reply.
            chat(admin, reply);
            return text(admin);
        }

        @Test
        void editLimitsAndBadValues() {
            // Health above the maximum of 20 is clamped, so 50 gives 20.0, while a negative value
            // is refused and health stays 20. Food 35 also shows 20. A non-number, an unknown
            // material and a max health of 0 are all refused, leaving Bob's hand empty and his max
            // health 20.
            assertTrue(edit(3, "50").endsWith("health to : 20.0"));
            assertEquals("[AdminMode]: Could not change target's health!", edit(3, "-1"));
            assertEquals(20, bob.getHealth());
            assertTrue(edit(7, "35").endsWith("food level to : 20"));
            assertEquals("[AdminMode]: Invalid Number!", edit(2, "lots"));
            assertEquals("[AdminMode]: That is an invalid item!", edit(1, "not_an_item"));
            assertEquals(Material.AIR, bob.getInventory().getItemInHand().getType());
            assertEquals("[AdminMode]: Invalid Number!", edit(9, "0"));
            assertEquals(20, bob.getMaxHealth());
        }

        @Test
        void everyClickIsCancelledAndTheSeparatorOrAnEmptySlotCloses() {
            // Every click in the menu is cancelled so items cannot be taken. A plain slot such as
            // 12 keeps the menu open, while the separator in slot 4 closes it.
            assertTrue(click(admin, 12).isCancelled());
            assertEquals("Gather Information", admin.getOpenInventory().getTitle());
            assertTrue(click(admin, 4).isCancelled());
            assertNull(admin.getOpenInventory());
            run(admin, "gatherinfo Bob");
            // Slot 40 lies outside the menu, so the event has no clicked inventory; it is still
            // cancelled and the menu closes.
            assertTrue(click(admin, 40).isCancelled());
            assertNull(admin.getOpenInventory());
        }

        @Test
        void aMenuWithAnotherTitleIsLeftAlone() {
            Inventory chest = Bukkit.createInventory(null, 9, "Chest");
            chest.addItem(new ItemStack(Material.STONE));
            admin.openInventory(chest);
            // The listener goes by the menu's title, so a chest with another title keeps its click
            // and stays open.
            assertFalse(click(admin, 0).isCancelled());
            assertEquals("Chest", admin.getOpenInventory().getTitle());
        }
    }

    @Nested
    class SecretTeleportAndInvisibility {
        @Test
        void secretTpUnderBothLabels() {
            // Admin lands on Bob's exact position, fractions kept.
            assertEquals("[AdminMode]: Successfully secretly tp'd you to Bob !", run(admin, "secrettp Bob"));
            assertEquals(12.9, admin.getLocation().getX());
            admin.teleport(new Location(server.getWorld(), 0, 64, 0));
            // stp is the short label, and the name matches ignoring case.
            run(admin, "stp bob");
            assertEquals(-3.7, admin.getLocation().getZ());
        }

        @Test
        void secretTpErrors() {
            // Without a name, or with an unknown one, Admin is not moved.
            assertEquals("[AdminMode]: Please insert a player you would like to tp too!", run(admin, "stp"));
            assertEquals("[AdminMode]: Unknown player", run(admin, "stp Nobody"));
            assertEquals(0, admin.getLocation().getX());
        }

        @Test
        void invisTurnsTheSenderInvisibleAndFlyingThenBack() {
            // The first run adds one invisibility effect and flight; the second removes both.
            assertEquals("[AdminMode]: Sucessfully are invisible!", run(admin, "aminvis"));
            assertEquals("[INVISIBILITY:100000t-x100000]", admin.getActivePotionEffects().toString());
            assertTrue(admin.isFlying() && admin.getAllowFlight());
            assertEquals("[AdminMode]: Disabled invisibility!", run(admin, "aminvis"));
            assertTrue(admin.getActivePotionEffects().isEmpty());
            assertFalse(admin.isFlying() || admin.getAllowFlight());
        }

        @Test
        void invisOnANamedCreativeTargetLeavesItFlight() {
            // With no name the sender is made invisible; with a name, that target is. A creative
            // target keeps its flight when invisibility ends.
            bob.setGameMode(GameMode.CREATIVE);
            run(admin, "adminmodeinvis");
            assertEquals("[AdminMode]: Unknown player", run(admin, "adminmodeinvis Nobody"));
            run(admin, "adminmodeinvis Bob");
            assertFalse(bob.getActivePotionEffects().isEmpty());
            assertFalse(admin.getActivePotionEffects().isEmpty());
            run(admin, "adminmodeinvis Bob");
            assertTrue(bob.getActivePotionEffects().isEmpty());
            assertTrue(bob.isFlying() && bob.getAllowFlight());
        }
    }
}
