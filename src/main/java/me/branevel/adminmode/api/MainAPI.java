/*
 * Holds the plugin-wide state and helpers that both command classes call: two static flags for
 * admin mode and GUI mode, the chat prefix for plain and error messages, a permission check and an
 * item builder for inventories. The flags are static, not per player, so one admin's toggle
 * switches the mode for everyone on the server. Both flags start off whenever the class is loaded.
 */
package me.branevel.adminmode.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainAPI {


    /**
     * Admin-mode flag. Commands gated by getToggled refuse to run while it is false.
     */
    static boolean toggled = false;
    static boolean guitoggled = false;

    public static void sendErrorMessage(String message, CommandSender sender) {
        sender.sendMessage(ChatColor.LIGHT_PURPLE + "[AdminMode]: " + ChatColor.DARK_RED + message);
    }

    public static void sendMessage(String message, CommandSender sender) {
        sender.sendMessage(ChatColor.LIGHT_PURPLE + "[AdminMode]: " + message);
    }

    /**
     * Flips the flag and returns the new value, so a caller can report ON or OFF without reading
     * the flag again.
     */
    public static boolean toggleMode() {
        if(!toggled) {
            toggled = true;
            return true;
        }
        else {
            toggled = false;
            return false;
        }
    }

    /**
     * With silent false, the caller also gets an error message when the mode is off; passing
     * true only reads the flag.
     */
    public static boolean getToggled(Player plr, boolean silent) {
        if(toggled == false && silent == false) sendErrorMessage("Please toggle on admin mode by using /adminmode toggle!", plr);
        return toggled;
    }

    public static boolean guitoggleMode() {
        if(!guitoggled) {
            guitoggled = true;
            return true;
        }
        else {
            guitoggled = false;
            return false;
        }
    }

    public static boolean guigetToggled() {
        return guitoggled;
    }
    /**
     * Passes on the wildcard node, on the specific node or on operator status. Otherwise it tells
     * the player and returns false, so callers need not send their own denial message.
     */
    public static boolean checkIfPlrHasPerms(Player plr, String perm) {
        if (plr.hasPermission("adminmode.*") || plr.hasPermission(perm) || plr.isOp()) return true;

        sendErrorMessage("You do not have the right permissoin's to run this command!", plr);
        return false;
    }

    /**
     * Builds one display item with a gold name. The lore holds the given line, plus a gold "Click
     * to change!" line when changeable is true.
     */
    public static void addItemToGUI(Material mat, Player player, String name, Inventory inv, String customaddLore, boolean changeable) {
        ItemStack customItem = new ItemStack(mat);
        ItemMeta customItemMeta = customItem.getItemMeta();
        List<String> customItemLore = new ArrayList<>();
        customItemMeta.setDisplayName(ChatColor.GOLD + name);
        customItemLore.add(customaddLore);
        if(changeable) customItemLore.add(ChatColor.GOLD + "Click to change!");

        // The true flag lets level 420 pass the normal level cap. Enchanting the item makes it
        // show the enchantment glint.
        customItemMeta.addEnchant(Enchantment.DAMAGE_ALL, 420, true);
        customItemMeta.setLore(customItemLore);
        customItem.setItemMeta(customItemMeta);
        // addItem puts the item in the first free slot, so the order of calls sets the layout. Any
        // leftover it returns when the inventory is full is ignored here.
        inv.addItem(customItem);

    }

}
