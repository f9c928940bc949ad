// Stand-in for the server's host part, not the server: loads the plugin on the stand-in API and carries
// players' commands, clicks and chat to it, one action a line from standard input.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class Host {
    private final Server server = new Server();
    private final Map<CommandSender, Integer> printed = new HashMap<>();
    private final Map<Player, InventoryView> shownViews = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Logger root = Logger.getLogger("");
        for (Handler h : root.getHandlers()) root.removeHandler(h);
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                System.out.println("[" + r.getLoggerName() + "] " + r.getMessage()
                        + (r.getThrown() == null ? "" : ": " + r.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        new Host().run();
    }

    private void run() throws Exception {
        JavaPlugin plugin = JavaPluginLoader.enable(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                act(line.trim().split(" ", 2));
            } catch (RuntimeException e) {
                System.out.println("host: " + e);
            }
            report();
        }
        JavaPluginLoader.disable(plugin);
    }

    private void act(String[] w) {
        String rest = w.length > 1 ? w[1] : "";
        if (w[0].equals("join")) {
            String[] a = rest.split(" ");
            Location at = a.length == 4
                    ? new Location(server.getWorld(), Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]))
                    : new Location(server.getWorld(), 0, 64, 0);
            server.join(a[0], at);
            return;
        }
        if (w[0].equals("op")) {
            player(rest).setOp(true);
            return;
        }
        CommandSender sender = w[0].equals("console") ? server.getConsoleSender() : player(w[0]);
        if (rest.startsWith("/")) {
            server.dispatchCommand(sender, rest.substring(1));
        } else if (rest.startsWith("click ")) {
            click((Player) sender, Integer.parseInt(rest.substring(6).trim()));
        } else {
            Player player = (Player) sender;
            // The chat event is fired on the input-reading thread, whereas the server fires
            // AsyncPlayerChatEvent for player chat off its main thread.
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, rest);
            server.getPluginManager().callEvent(chat);
            if (!chat.isCancelled()) {
                // The broadcast uses a fixed format and every online player; the server instead
                // uses the event's format and recipient set, which handlers may change.
                for (Player p : server.getOnlinePlayers()) p.sendMessage("<" + player.getDisplayName() + "> " + rest);
            }
        }
    }

    private Player player(String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException("no player " + name + " has joined");
        return p;
    }

    private void click(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) throw new IllegalStateException(player.getName() + " has no menu open");
        InventoryClickEvent click = new InventoryClickEvent(view, slot);
        server.getPluginManager().callEvent(click);
        Inventory clicked = click.getClickedInventory();
        if (!click.isCancelled() && clicked != null && clicked.getItem(slot) != null) {
            // An uncancelled click puts the slot's item into the player's hand and empties the
            // slot, whereas the server moves a picked-up item to the cursor.
            player.setItemInHand(clicked.getItem(slot));
            clicked.setItem(slot, null);
        }
    }

    /** Prints what each receiver got since the last action, and each menu newly opened. */
    private void report() {
        print(server.getConsoleSender());
        for (Player p : server.getOnlinePlayers()) {
            print(p);
            InventoryView view = p.getOpenInventory();
            if (view != null && view != shownViews.get(p)) {
                System.out.println(p.getName() + " opens menu \"" + view.getTitle() + "\"");
                Inventory inv = view.getTopInventory();
                for (int i = 0; i < inv.getSize(); i++) {
                    ItemStack item = inv.getItem(i);
                    if (item == null) continue;
                    List<String> lore = item.getItemMeta().getLore();
                    System.out.println("  slot " + i + ": " + plain(item.getItemMeta().getDisplayName())
                            + (lore == null ? "" : " | " + plain(String.join(" | ", lore))));
                }
            }
            shownViews.put(p, view);
        }
    }

    private void print(CommandSender receiver) {
        List<String> messages = receiver.messages;
        for (int i = printed.getOrDefault(receiver, 0); i < messages.size(); i++) {
            System.out.println(receiver.getName() + ": " + plain(messages.get(i)));
        }
        printed.put(receiver, messages.size());
    }

    private static String plain(String text) {
        return text == null ? "" : text.replaceAll("\u00a7.", "");
    }
}
