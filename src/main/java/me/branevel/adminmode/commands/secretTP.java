/*
 * Gives players with admin mode on two commands, chosen by the label used. The secrettp/stp branch
 * teleports the sender to an online player found by exact name. The aminvis/adminmodeinvis branch
 * switches a long invisibility effect, together with flight, on or off for the sender or a named
 * player. Both branches check the matching permission first and then the shared admin-mode flag in
 * MainAPI, which sends its own message when the mode is off.
 */
package me.branevel.adminmode.commands;

import static me.branevel.adminmode.api.MainAPI.checkIfPlrHasPerms;
import static me.branevel.adminmode.api.MainAPI.getToggled;
import static me.branevel.adminmode.api.MainAPI.sendErrorMessage;
import static me.branevel.adminmode.api.MainAPI.sendMessage;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class secretTP implements CommandExecutor{

    /**
     * Set on every invis command before it is read, so it carries nothing from one call to the
     * next.
     */
    boolean invisModeActivated = false;
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (label.equalsIgnoreCase("secrettp") || label.equalsIgnoreCase("stp")) {
            // Console senders skip the permission check, but the player check below refuses them.
            if(sender instanceof Player && !checkIfPlrHasPerms((Player) sender, "adminmode.secrettp")) {
                // sends a message
            }
            else {
                if (sender instanceof Player) {
                    Player plr = (Player) sender;
                    if (getToggled(plr, false)) {
                        if (args.length >= 1) {
                            if (plr.getServer().getPlayerExact(args[0]) instanceof Player) {
                                Player target = plr.getServer().getPlayerExact(args[0]);
                                // The teleport copies the target's full location, including
                                // facing. Only the sender is messaged, never the target.
                                plr.teleport(target.getLocation());
                                sendMessage(ChatColor.GREEN + "Successfully secretly tp'd you to " + target.getDisplayName() + " !", sender);
                            } else {
                                sendErrorMessage("Unknown player", plr);
                            }

                        } else {
                            sendErrorMessage("Please insert a player you would like to tp too!", plr);
                        }
                    }
                } else {
                    // Sent without the [AdminMode] prefix, unlike the other errors.
                    sender.sendMessage("You must be a player to run this command!");
                }
            }
        }

        else if (label.equalsIgnoreCase("aminvis") || label.equalsIgnoreCase("adminmodeinvis")) {
           if(sender instanceof Player && !checkIfPlrHasPerms((Player) sender, "adminmode.invis")) {
               // sends a message
           }
           else {
               if (sender instanceof Player) {
                   Player plr = (Player) sender;
                   if (getToggled(plr, false)) {
                       // With no argument, the sender toggles their own invisibility.
                       Player target = plr;
                       if (args.length >= 1) {
                           // An unknown name only reports an error and toggles no one.
                           if (plr.getServer().getPlayerExact(args[0]) instanceof Player) {
                               target = plr.getServer().getPlayerExact(args[0]);
                           } else { sendErrorMessage("Unknown player", plr); return true; }
                       }

                       // The flag is taken from the target itself: invisible targets are switched
                       // off, everyone else on.
                       invisModeActivated = !target.hasPotionEffect(PotionEffectType.INVISIBILITY);

                       if (invisModeActivated) {
                           // Duration is 100000 ticks, about 83 minutes at 20 ticks per second, so
                           // invisibility can expire on its own.
                           PotionEffect invis = new PotionEffect(PotionEffectType.INVISIBILITY, 100000, 100000, true, false);
                           // The effect was built with particles off, so no swirls show around the
                           // target.
                           target.addPotionEffect(invis);
                           // Flight is granted along with invisibility. allowFlight has to be set
                           // before setFlying(true), which Bukkit rejects otherwise.
                           target.setAllowFlight(true);
                           target.setFlying(true);
                           // The confirmation goes to the sender, even when another player was the
                           // target.
                           sendMessage(ChatColor.GREEN + "Sucessfully are invisible!", plr);
                       } else {
                           target.removePotionEffect(PotionEffectType.INVISIBILITY);
                           // Switching off is reported in the red error style, not as a normal
                           // message.
                           sendErrorMessage("Disabled invisibility!", sender);
                           // Creative players keep flight and are put into flying. Anyone else
                           // loses flight, so a survival target switched off in mid-air starts to
                           // fall.
                           if (target.getGameMode().equals(GameMode.CREATIVE)) {
                               target.setAllowFlight(true);
                               target.setFlying(true);
                           } else {
                               target.setAllowFlight(false);
                               target.setFlying(false);
                           }
                       }

                   }

               } else {
                   sender.sendMessage("You must be a player to run this command!");
               }
           }
        }
        // Always true, so Bukkit never shows the command's usage text.
        return true;
    }
}
