/*
 * Serves two commands from one executor by branching on the label used. The adminmode/am branch
 * flips the shared admin-mode or GUI-mode flag in MainAPI and reports the new state. The
 * gatherinfo branch runs only for players who have the permission and have admin mode on. It looks
 * up an online player by exact name, then either opens the information GUI or prints one of three
 * text pages about that player. Every path returns true, so Bukkit never prints the command's
 * usage line.
 */
package me.branevel.adminmode.commands;

import static me.branevel.adminmode.api.MainAPI.checkIfPlrHasPerms;
import static me.branevel.adminmode.api.MainAPI.getToggled;
import static me.branevel.adminmode.api.MainAPI.guigetToggled;
import static me.branevel.adminmode.api.MainAPI.sendErrorMessage;
import static me.branevel.adminmode.api.MainAPI.sendMessage;

import me.branevel.adminmode.api.MainAPI;
import me.branevel.adminmode.guis.gatherInformationGUI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.WeatherType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminMode implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The label is the alias the sender typed, not the command's registered name. An alias not
        // listed in these checks reaches no branch and falls through to return true with no reply.
        if(label.equalsIgnoreCase("adminMode") || label.equalsIgnoreCase("am")) {
            // Arguments other than toggle and guiToggle match no branch and get no reply.
            if(args.length >= 1) {
                if (args[0].equalsIgnoreCase("toggle")) {
                    // Only a player's permissions are checked; the console may toggle too.
                    if(sender instanceof Player && !checkIfPlrHasPerms((Player) sender, "adminmode.toggle")) {
                        // the permission check has already told the player
                    }
                    else {
                        // toggleMode returns the new state, which picks the reply.
                        if(MainAPI.toggleMode()) MainAPI.sendMessage(ChatColor.AQUA + "Toggled: " + ChatColor.GREEN + "ON",sender);
                        else MainAPI.sendMessage(ChatColor.AQUA + "Toggled: " + ChatColor.RED + "OFF",sender);
                    }
                } else if (args[0].equalsIgnoreCase("guiToggle")) {
                    if(sender instanceof Player && !checkIfPlrHasPerms((Player) sender, "adminmode.guitoggle")) {
                        // the permission check has already told the player
                    }
                    else {
                       // Unlike the toggle branch, this one ignores the return value and reads the
                       // state back with guigetToggled. Both ways give the new state.
                       MainAPI.guitoggleMode();

                       if(MainAPI.guigetToggled()) MainAPI.sendMessage(ChatColor.AQUA + "GUI Mode Toggled: " + ChatColor.GREEN + "ON", sender);
                       else MainAPI.sendMessage(ChatColor.AQUA + "GUI Mode Toggled: " + ChatColor.RED + "OFF", sender);

                    }
                }
            }
            else {
                // With no subcommand, the server's help topic for the plugin is dispatched as the
                // sender, so the sender's own permissions apply to it.
                sender.getServer().dispatchCommand(sender, "help AdminMode");
            }
        }

        else if(label.equalsIgnoreCase("gatherInfo")) {
            if (sender instanceof Player) {
                Player plr = (Player) sender;
                // This branch is empty on purpose: a failed permission check has already sent its
                // error. The next check, getToggled with silent false, likewise tells the player
                // when admin mode is off, so the code below runs only when both checks pass.
                if (!checkIfPlrHasPerms(plr, "adminmode.gatherinfo")) {
                } else if (getToggled(plr, false)) {
                    if (args.length >= 1) {
                        // getPlayerExact returns null when no online player has that name.
                        // instanceof is false for null, so this test also serves as the null
                        // check.
                        if (plr.getServer().getPlayerExact(args[0]) instanceof Player) {
                            Player target = plr.getServer().getPlayerExact(args[0]);

                            // GUI mode takes priority. Any page argument is ignored and the menu
                            // opens instead.
                            if(guigetToggled()) {
                                gatherInformationGUI.onMenuGui(plr, target);
                                return true;
                            }
                            if(!guigetToggled()) {
                                // A second argument picks a page. A value other than 1, 2 or 3
                                // prints nothing at all, while leaving it out prints page 1 with a
                                // hint.
                                if (args.length >= 2) {
                                    if (args[1].equalsIgnoreCase("1")) {
                                        // The same lines as the no-page-number branch below. A
                                        // change to page 1 has to be made in both places.
                                        sendMessage(ChatColor.AQUA + "Page: 1/3 ", sender);
                                        sendMessage(ChatColor.AQUA + "---------------------- ", sender);
                                        sendMessage(ChatColor.AQUA + "Target's Display Name : " + target.getDisplayName(), sender);
                                        // getItemInHand reads the main-hand stack, so an empty
                                        // hand shows as AIR.
                                        sendMessage(ChatColor.AQUA + "Target's is holding item : " + target.getInventory().getItemInHand().getType(), sender);
                                        sendMessage(ChatColor.AQUA + "Target's Exp Level : " + target.getLevel(), sender);
                                        // Health is a double cast to int, which truncates: 19.5
                                        // shows as 19.
                                        sendMessage(ChatColor.AQUA + "Target's Health : " + Integer.toString((int) target.getHealth()), sender);
                                        sendMessage(ChatColor.AQUA + "Target's Flying : " + target.isFlying(), sender);
                                        sendMessage(ChatColor.AQUA + "Target's Current Location : ", sender);
                                        sendMessage(ChatColor.AQUA + "Target's World : " + target.getLocation().getWorld().getName(), sender);
                                        // The casts to int truncate toward zero, so x = -3.7 shows
                                        // as -3, not as the block coordinate -4.
                                        sendMessage(ChatColor.AQUA + "Target's X : " + (int) target.getLocation().getX(), sender);
                                        sendMessage(ChatColor.AQUA + "Target's Y : " + (int) target.getLocation().getY(), sender);
                                        sendMessage(ChatColor.AQUA + "Target's Z : " + (int) target.getLocation().getZ(), sender);
                                        sendMessage(ChatColor.AQUA + "Target's Current Food Level : " + target.getFoodLevel(), sender);
                                        // Prints the effect collection's own string form, which is
                                        // [] when the target has no effects.
                                        sendMessage(ChatColor.AQUA + "Target's Active Potion Effects : " + target.getActivePotionEffects().toString(), sender);
                                        sendMessage(ChatColor.AQUA + "---------------------- ", sender);
                                    } else if (args[1].equalsIgnoreCase("2")) {
                                        sendMessage(ChatColor.AQUA + "Page: 2/3 ", sender);
                                        sendMessage(ChatColor.AQUA + "---------------------- ", sender);
                                        // getBedSpawnLocation is null when the player has no valid
                                        // bed spawn. When it is not null, it is read again for
                                        // each axis.
                                        if (target.getBedSpawnLocation() != null) {
                                            sendMessage(ChatColor.AQUA + "Target's Bed Spawn Location:", sender);
                                            sendMessage(ChatColor.AQUA + "X: " + (int) target.getBedSpawnLocation().getX(), sender);
                                            sendMessage(ChatColor.AQUA + "Y: " + (int) target.getBedSpawnLocation().getY(), sender);
                                            sendMessage(ChatColor.AQUA + "Z: " + (int) target.getBedSpawnLocation().getZ(), sender);

                                        } else {
                                            sendMessage(ChatColor.AQUA + "Target's Bed Spawn Location:" + ChatColor.RED + " Does not have a bed!", sender);
                                        }
                                        // Each yes/no field below prints TRUE in green or FALSE in
                                        // red, using the same pattern.
                                        if (target.isDead()) sendMessage(ChatColor.AQUA + "Target Dead: " + ChatColor.GREEN + "TRUE", sender);
                                        else sendMessage(ChatColor.AQUA + "Target Dead: " + ChatColor.RED + "FALSE", sender);
                                        // Operator status is also what checkIfPlrHasPerms treats
                                        // as full access, so a TRUE here means the target passes
                                        // every command check.
                                        if (target.isOp()) sendMessage(ChatColor.AQUA + "Target OP'ed: " + ChatColor.GREEN + "TRUE", sender);
                                        else sendMessage(ChatColor.AQUA + "Target OP'ed: " + ChatColor.RED + "FALSE", sender);

                                        if (target.isSleeping()) sendMessage(ChatColor.AQUA + "Target is sleeping: " + ChatColor.GREEN + "TRUE", sender);
                                        else sendMessage(ChatColor.AQUA + "Target is sleeping: " + ChatColor.RED + "FALSE", sender);

                                        // isSprinting is reported under the word "running".
                                        if (target.isSprinting()) sendMessage(ChatColor.AQUA + "Target is running: " + ChatColor.GREEN + "TRUE", sender);
                                        else sendMessage(ChatColor.AQUA + "Target is running: " + ChatColor.RED + "FALSE", sender);

                                        if (target.isSneaking()) sendMessage(ChatColor.AQUA + "Target is sneaking: " + ChatColor.GREEN + "TRUE", sender);
                                        else sendMessage(ChatColor.AQUA + "Target is sneaking: " + ChatColor.RED + "FALSE", sender);

                                        if (target.getAllowFlight()) sendMessage(ChatColor.AQUA + "Target is able to fly: " + ChatColor.GREEN + "TRUE", sender);
                                        else sendMessage(ChatColor.AQUA + "Target is able to fly: " + ChatColor.RED + "FALSE", sender);

                                        // hasPlayedBefore is false during a player's first session
                                        // on the server.
                                        if (target.hasPlayedBefore()) sendMessage(ChatColor.AQUA + "Target has played before: " + ChatColor.GREEN + "TRUE", sender);
                                        else sendMessage(ChatColor.AQUA + "Target has played before: " + ChatColor.RED + "FALSE", sender);

                                        sendMessage(ChatColor.AQUA + "---------------------- ", sender);

                                    }else if (args[1].equalsIgnoreCase("3")) {

                                        sendMessage(ChatColor.AQUA + "Page: 3/3 ", sender);
                                        sendMessage(ChatColor.AQUA + "---------------------- ", sender);
                                        // Max health is truncated to int in the same way as
                                        // current health on page 1.
                                        sendMessage(ChatColor.AQUA + "Target's max health: " + (int) target.getMaxHealth(), sender);
                                        // A null player weather means the player follows the
                                        // world's weather. In that case the world's storm flag
                                        // maps to DOWNFALL or CLEAR; otherwise the player's own
                                        // override is printed.
                                        if (target.getPlayerWeather() == null) {
                                            if (target.getWorld().hasStorm())
                                                sendMessage(ChatColor.AQUA + "Target's current weather there seeing: " + WeatherType.DOWNFALL, sender);
                                            else
                                                sendMessage(ChatColor.AQUA + "Target's current weather there seeing: " + WeatherType.CLEAR, sender);
                                        } else
                                            sendMessage(ChatColor.AQUA + "Target's current weather there seeing: " + target.getPlayerWeather(), sender);

                                        // World time is in ticks of the day cycle, 0 to 23999; for
                                        // example, 6000 is noon.
                                        sendMessage(ChatColor.AQUA + "Target's time in world: " + target.getWorld().getTime(), sender);
                                        sendMessage(ChatColor.AQUA + "---------------------- ", sender);
                                    }
                                } else {
                                    // With no page number given, page 1 is printed, followed by a
                                    // hint on how to reach the other pages.
                                    sendMessage(ChatColor.AQUA + "Page: 1/3 ", sender);
                                    sendMessage(ChatColor.AQUA + "---------------------- ", sender);
                                    sendMessage(ChatColor.AQUA + "Target's Display Name : " + target.getDisplayName(), sender);
                                    sendMessage(ChatColor.AQUA + "Target's is holding item : " + target.getInventory().getItemInHand().getType(), sender);
                                    sendMessage(ChatColor.AQUA + "Target's Exp Level : " + target.getLevel(), sender);
                                    sendMessage(ChatColor.AQUA + "Target's Health : " + Integer.toString((int) target.getHealth()), sender);
                                    sendMessage(ChatColor.AQUA + "Target's Flying : " + target.isFlying(), sender);
                                    sendMessage(ChatColor.AQUA + "Target's Current Location : ", sender);
                                    sendMessage(ChatColor.AQUA + "Target's World : " + target.getLocation().getWorld().getName(), sender);
                                    sendMessage(ChatColor.AQUA + "Target's X : " + (int) target.getLocation().getX(), sender);
                                    sendMessage(ChatColor.AQUA + "Target's Y : " + (int) target.getLocation().getY(), sender);
                                    sendMessage(ChatColor.AQUA + "Target's Z : " + (int) target.getLocation().getZ(), sender);
                                    sendMessage(ChatColor.AQUA + "Target's Current Food Level : " + target.getFoodLevel(), sender);
                                    sendMessage(ChatColor.AQUA + "Target's Active Potion Effects : " + target.getActivePotionEffects().toString(), sender);
                                    sendMessage(ChatColor.AQUA + "---------------------- ", sender);
                                    // This red, underlined hint appears only in the no-page-number
                                    // variant, not when page 1 is asked for explicitly.
                                    sendMessage(ChatColor.RED + "" + ChatColor.UNDERLINE + "To go to the next page put in a number after you put that targets name!", sender);
                                }
                            }
                        } else {
                            // Reached when the name matches no online player. Offline players
                            // cannot be inspected this way.
                            sendErrorMessage("Player does not exist!", sender);
                        }
                    }
                    else {
                        sendErrorMessage("Please type in a player you would like to gather information on!", sender);
                    }
                }
            }
            else {
                // The console is refused here, before any permission or mode check, because those
                // checks and the pages need a Player.
                sendErrorMessage("You must be a player to run this command!", sender);
            }
        }

        // Returning true on every path, errors included, keeps Bukkit from sending the usage text.
        return true;
    }
}
