/*
 * Enables the plugin by binding each command label to an executor and registering the GUI
 * listener, then logs a line on enable and on disable. The labels adminmode, am and gatherinfo go
 * to AdminMode and the other four go to secretTP; each executor then picks its branch from the
 * label it was called with.
 */
package me.branevel.adminmode;

import me.branevel.adminmode.commands.AdminMode;
import me.branevel.adminmode.commands.secretTP;
import me.branevel.adminmode.guis.gatherInformationGUI;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {



    @Override
    public void onEnable() {

        // Each label gets its own AdminMode instance. This causes no split state, because the
        // admin and GUI flags live in MainAPI's static fields, not in the executor.
        getCommand("adminmode").setExecutor(new AdminMode());
        getCommand("am").setExecutor(new AdminMode());

        getCommand("gatherinfo").setExecutor(new AdminMode());

        // Each label gets its own secretTP; invisibility is read from the target, so /aminvis and
        // /adminmodeinvis agree.
        getCommand("secrettp").setExecutor(new secretTP());
        getCommand("stp").setExecutor(new secretTP());

        getCommand("aminvis").setExecutor(new secretTP());
        getCommand("adminmodeinvis").setExecutor(new secretTP());

        //Gui Events
        getServer().getPluginManager().registerEvents(new gatherInformationGUI(), this);

        getLogger().info("-=-Admin Mode Loaded-=-");
    }

    @Override
    public void onDisable() {
        getLogger().info("-=-Admin Mode Disable-=-");

    }
}
