/*
 * Builds an 18-slot chest menu that shows one target player's state. It then handles clicks in any
 * view titled "Gather Information" and the next chat line from the admin who chose a value to
 * edit. onMenuGui copies the target's flags into static fields, records the viewer-to-target pair
 * in targets and opens the menu. onInventoryClick reads those same statics and menuTarget to
 * decide each toggle, applies it to the target and rebuilds the menu so its lore shows the result.
 * Clicking an editable value closes the menu and sets one mode flag, guiMode and editor.
 * onPlayerChat then takes that admin's next message, applies it and clears the flags. All of this
 * state is static, so every open menu shares it.
 */
package me.branevel.adminmode.guis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.branevel.adminmode.api.MainAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// Menu that lists a target player's state and settings, and the listener that handles clicks in that
// menu and chat replies that change the target.
public class gatherInformationGUI implements Listener {

	/**
	 * Flags copied from the target by onMenuGui. A toggle click flips the flag here and then
	 * rebuilds the menu, and that rebuild overwrites the flag by reading the target again.
	 */
	public static boolean stateFly;
	public static boolean stateDead;
	public static boolean stateOped;
	public static boolean stateSleeping;
	public static boolean stateRunning;
	public static boolean stateSneaking;
	public static boolean stateAbleFly;
	public static boolean statePlayedBefore;
	public static boolean statePickUpItems;
	/**
	 * Target of the most recently built menu, or the target restored from targets when a chat
	 * reply arrives. Every click action and every chat edit is applied to this player.
	 */
	public static Player menuTarget;

	/**
	 * Set together with one of the mode flags below when a value item is clicked. onPlayerChat
	 * acts only while this is true, and it clears it after handling one message, whatever mode was
	 * set.
	 */
	public static boolean guiMode = false;
	public static boolean displayNameMode = false;
	public static boolean healthMode = false;
	public static boolean currentFoodLevelMode = false;
	public static boolean expLevelMode = false;
	public static boolean holdItemMode = false;
	public static boolean maxHealthMode = false;
	/**
	 * Display name last set through a chat reply, with colour codes already translated and a white
	 * code appended. It is null until the first rename.
	 */
	public static String customName = null;
	/**
	 * Holder of customName. Only one player at a time is tracked, so renaming a second player
	 * moves the name and holder to that player.
	 */
	private static Player customNamed = null;
	/**
	 * Admin whose next chat line is taken as the value. A later value click by any admin replaces
	 * it.
	 */
	private static Player editor = null;
	/**
	 * Maps each viewer to the player shown in their menu. An entry is put every time onMenuGui
	 * runs, and nothing in this class removes entries.
	 */
	private static final Map<Player, Player> targets = new HashMap<>();

	/**
	 * Reads the target's flags, location, bed spawn, food, potions and health into item lore and
	 * opens the menu for player. It is called both to open the menu and, after every toggle, to
	 * redraw it with fresh values.
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	public static void onMenuGui(Player player, Player target) {

		// Each state is captured into a static field when the menu is built; the click handler
		// toggles from these stored values and menuTarget. Each viewer's target is kept in targets,
		// so a click or reply from one admin acts on that admin's own target.
		stateFly = target.isFlying();
		stateDead = target.isDead();
		stateOped = target.isOp();
		stateSleeping = target.isSleeping();
		stateRunning = target.isSprinting();
		stateSneaking = target.isSneaking();
		stateAbleFly = target.getAllowFlight();
		statePlayedBefore = target.hasPlayedBefore();
		menuTarget = target;
		targets.put(player, target);

		// This title must match the string that onInventoryClick checks, or clicks in the menu are
		// ignored. 18 slots gives two rows of nine.
		Inventory inv = Bukkit.createInventory(null, 18, "Gather Information");

		// Every item is a chest, so the click handler can tell them apart only by display name.
		// Each name set below must match its branch in onInventoryClick exactly, including the
		// GOLD prefix.
		ItemStack targetFlying = new ItemStack(Material.CHEST);
		ItemMeta targetFlyingMeta = targetFlying.getItemMeta();
		ItemStack targetCurrentLocation = new ItemStack(Material.CHEST);
		ItemMeta targetCurrentLocationMeta = targetCurrentLocation.getItemMeta();
		ItemStack targetCurrentBedSpawnLocation = new ItemStack(Material.CHEST);
		ItemMeta targetCurrentBedSpawnLocationMeta = targetCurrentBedSpawnLocation.getItemMeta();
		ItemStack targetCurrentFoodLevel = new ItemStack(Material.CHEST);
		ItemMeta targetCurrentFoodLevelMeta = targetCurrentFoodLevel.getItemMeta();
		ItemStack targetActivePotion = new ItemStack(Material.CHEST);
		ItemMeta targetActivePotionMeta = targetActivePotion.getItemMeta();
		ItemStack targetMaxHealth = new ItemStack(Material.CHEST);
		ItemMeta targetMaxHealthMeta = targetMaxHealth.getItemMeta();
		ItemStack targetisDead = new ItemStack(Material.CHEST);
		ItemMeta targetisDeadMeta = targetisDead.getItemMeta();
		ItemStack targetisOped = new ItemStack(Material.CHEST);
		ItemMeta targetisOpedMeta = targetisOped.getItemMeta();
		ItemStack targetisSleeping = new ItemStack(Material.CHEST);
		ItemMeta targetisSleepingMeta = targetisSleeping.getItemMeta();
		ItemStack targetisRunning = new ItemStack(Material.CHEST);
		ItemMeta targetisRunningMeta = targetisRunning.getItemMeta();
		ItemStack targetisSneaking = new ItemStack(Material.CHEST);
		ItemMeta targetisSneakingMeta = targetisSneaking.getItemMeta();
		ItemStack targetisableFly = new ItemStack(Material.CHEST);
		ItemMeta targetisableFlyMeta = targetisableFly.getItemMeta();
		ItemStack targetPlayedBefore = new ItemStack(Material.CHEST);
		ItemMeta targetPlayedBeforeMeta = targetPlayedBefore.getItemMeta();

		// Titles given here are matched by the click handler against GOLD-prefixed text to start a
		// chat edit for display name, held item, exp level and health.
		MainAPI.addItemToGUI(Material.CHEST, player, "Target's Display Name", inv,
				ChatColor.AQUA + target.getDisplayName(), true);
		MainAPI.addItemToGUI(Material.CHEST, player, "Target's Holding Item", inv,
				ChatColor.AQUA + "Material: " + target.getInventory().getItemInHand().getType(), true);
		MainAPI.addItemToGUI(Material.CHEST, player, "Target's Exp Level", inv,
				ChatColor.AQUA + Integer.toString(target.getLevel()), true);
		MainAPI.addItemToGUI(Material.CHEST, player, "Target's Health", inv,
				ChatColor.AQUA + Integer.toString((int) target.getHealth()), true);

		List<String> targetFlyingLore = new ArrayList<String>();
		targetFlyingMeta.setDisplayName(ChatColor.GOLD + "Target's Flying");
		// The first lore line shows the stored flag in green or red. The second line invites a
		// click, which flips the flag in onInventoryClick.
		if (stateFly == true) {
			targetFlyingLore.add(ChatColor.GREEN + "TRUE");
		} else {
			targetFlyingLore.add(ChatColor.RED + "FALSE");
		}
		targetFlyingLore.add(ChatColor.GOLD + "Click to change!");

		targetFlyingMeta.setLore(targetFlyingLore);
		targetFlying.setItemMeta(targetFlyingMeta);

		List<String> targetDeadLore = new ArrayList<String>();
		targetisDeadMeta.setDisplayName(ChatColor.GOLD + "Target Is Dead");
		if (stateDead == true) {
			targetDeadLore.add(ChatColor.GREEN + "TRUE");
		} else {
			targetDeadLore.add(ChatColor.RED + "FALSE");
		}

		targetDeadLore.add(ChatColor.GOLD + "Click to change!");

		targetisDeadMeta.setLore(targetDeadLore);

		targetisDead.setItemMeta(targetisDeadMeta);

		List<String> targetIsSleepingLore = new ArrayList<String>();

		// This item gets no "Click to change!" line, and onInventoryClick has no branch for its
		// name. Clicking it only cancels the click.
		targetisSleepingMeta.setDisplayName(ChatColor.GOLD + "Target Is Sleeping");
		if (stateSleeping == true) {
			targetIsSleepingLore.add(ChatColor.GREEN + "TRUE");
		} else {
			targetIsSleepingLore.add(ChatColor.RED + "FALSE");
		}

		targetisSleepingMeta.setLore(targetIsSleepingLore);
		targetisSleeping.setItemMeta(targetisSleepingMeta);

		List<String> targetRunningLore = new ArrayList<String>();
		targetisRunningMeta.setDisplayName(ChatColor.GOLD + "Target Is Running");
		if (stateRunning == true) {
			targetRunningLore.add(ChatColor.GREEN + "TRUE");
		} else {
			targetRunningLore.add(ChatColor.RED + "FALSE");
		}

		targetRunningLore.add(ChatColor.GOLD + "Click to change!");

		targetisRunningMeta.setLore(targetRunningLore);

		targetisRunning.setItemMeta(targetisRunningMeta);

		List<String> targetSneakingLore = new ArrayList<String>();
		targetisSneakingMeta.setDisplayName(ChatColor.GOLD + "Target Is Sneaking");
		if (stateSneaking == true) {
			targetSneakingLore.add(ChatColor.GREEN + "TRUE");
		} else {
			targetSneakingLore.add(ChatColor.RED + "FALSE");
		}

		targetSneakingLore.add(ChatColor.GOLD + "Click to change!");

		targetisSneakingMeta.setLore(targetSneakingLore);

		targetisSneaking.setItemMeta(targetisSneakingMeta);

		List<String> targetAbleFlyLore = new ArrayList<String>();
		targetisableFlyMeta.setDisplayName(ChatColor.GOLD + "Target Is Able To Fly");
		if (stateAbleFly == true) {
			targetAbleFlyLore.add(ChatColor.GREEN + "TRUE");
		} else {
			targetAbleFlyLore.add(ChatColor.RED + "FALSE");
		}

		targetAbleFlyLore.add(ChatColor.GOLD + "Click to change!");

		targetisableFlyMeta.setLore(targetAbleFlyLore);

		targetisableFly.setItemMeta(targetisableFlyMeta);

		List<String> targetPlayedBeforeLore = new ArrayList<String>();
		// Like the sleeping item, this one and the op item below are display-only, with no
		// matching click branch.
		targetPlayedBeforeMeta.setDisplayName(ChatColor.GOLD + "Target Played Before");
		if (statePlayedBefore == true) {
			targetPlayedBeforeLore.add(ChatColor.GREEN + "TRUE");
		} else {
			targetPlayedBeforeLore.add(ChatColor.RED + "FALSE");
		}

		targetPlayedBeforeMeta.setLore(targetPlayedBeforeLore);

		targetPlayedBefore.setItemMeta(targetPlayedBeforeMeta);

		List<String> targetIsOpedLore = new ArrayList<String>();
		targetisOpedMeta.setDisplayName(ChatColor.GOLD + "Target Is Oped");
		if (stateOped == true) {
			targetIsOpedLore.add(ChatColor.GREEN + "TRUE");
		} else {
			targetIsOpedLore.add(ChatColor.RED + "FALSE");
		}

		targetisOpedMeta.setLore(targetIsOpedLore);

		targetisOped.setItemMeta(targetisOpedMeta);

		List<String> currentLocationLore = new ArrayList<String>();
		targetCurrentLocationMeta.setDisplayName(ChatColor.GOLD + "Target's Current Location");
		// The cast truncates toward zero, so an X of -3.7 shows as -3, not the block coordinate
		// -4.
		currentLocationLore.add(ChatColor.AQUA + "Target's X : " + (int) target.getLocation().getX());
		currentLocationLore.add(ChatColor.AQUA + "Target's Y : " + (int) target.getLocation().getY());
		currentLocationLore.add(ChatColor.AQUA + "Target's Z : " + (int) target.getLocation().getZ());
		currentLocationLore.add(ChatColor.GOLD + "Click to teleport!");

		targetCurrentLocationMeta.setLore(currentLocationLore);

		targetCurrentLocation.setItemMeta(targetCurrentLocationMeta);

		List<String> currentBedSpawnLocationLore = new ArrayList<String>();
		targetCurrentBedSpawnLocationMeta.setDisplayName(ChatColor.GOLD + "Target's Current Bedspawn Location");
		// getBedSpawnLocation returns null when the target has no valid bed spawn, and the
		// exception from calling getX on it lands in the catch. The first line fails in that case,
		// so the lore holds only the red message.
		try {
			currentBedSpawnLocationLore.add(ChatColor.AQUA + "X : " + (int) target.getBedSpawnLocation().getX());
			currentBedSpawnLocationLore.add(ChatColor.AQUA + "Y : " + (int) target.getBedSpawnLocation().getY());
			currentBedSpawnLocationLore.add(ChatColor.AQUA + "Z : " + (int) target.getBedSpawnLocation().getZ());
			currentBedSpawnLocationLore.add(ChatColor.GOLD + "Click to teleport!");
		} catch (Exception ec) {
			currentBedSpawnLocationLore.add(ChatColor.RED + "Does not have a bed!");
		}

		targetCurrentBedSpawnLocationMeta.setLore(currentBedSpawnLocationLore);

		targetCurrentBedSpawnLocation.setItemMeta(targetCurrentBedSpawnLocationMeta);

		List<String> currentfoodlevellore = new ArrayList<String>();
		targetCurrentFoodLevelMeta.setDisplayName(ChatColor.GOLD + "Target's Current Food Level");
		// Shown as a plain number. A reply through chat is clamped to at most 20 in onPlayerChat.
		currentfoodlevellore.add(ChatColor.AQUA + Integer.toString(target.getFoodLevel()));
		currentfoodlevellore.add(ChatColor.GOLD + "Click to change!");
		targetCurrentFoodLevelMeta.setLore(currentfoodlevellore);
		targetCurrentFoodLevel.setItemMeta(targetCurrentFoodLevelMeta);

		List<String> activepotionlore = new ArrayList<String>();
		targetActivePotionMeta.setDisplayName(ChatColor.GOLD + "Target's Active Potions:");
		// The whole collection's toString becomes a single lore line, however many effects are
		// active.
		activepotionlore.add(ChatColor.AQUA + target.getActivePotionEffects().toString());
		targetActivePotionMeta.setLore(activepotionlore);
		targetActivePotion.setItemMeta(targetActivePotionMeta);

		List<String> targetMaxHealthLore = new ArrayList<String>();
		targetMaxHealthMeta.setDisplayName(ChatColor.GOLD + "Target's Current Max Health");
		targetMaxHealthLore.add(ChatColor.AQUA + Integer.toString((int) target.getMaxHealth()));
		targetMaxHealthLore.add(ChatColor.GOLD + "Click to change!");
		targetMaxHealthMeta.setLore(targetMaxHealthLore);
		targetMaxHealth.setItemMeta(targetMaxHealthMeta);

		// The glass-pane divider. Since it is not a chest, clicking it closes the menu through the
		// default branch.
		MainAPI.addItemToGUI(Material.WHITE_STAINED_GLASS_PANE, player, "-", inv,
				ChatColor.LIGHT_PURPLE + "------", false);

		// addItem places each stack in the first free slot, so the order of these thirteen calls
		// decides where each item appears.
		inv.addItem(targetFlying);
		inv.addItem(targetCurrentLocation);
		inv.addItem(targetCurrentFoodLevel);
		inv.addItem(targetActivePotion);
		inv.addItem(targetMaxHealth);
		inv.addItem(targetisableFly);
		inv.addItem(targetisDead);
		inv.addItem(targetisOped);
		inv.addItem(targetisRunning);
		inv.addItem(targetisSleeping);
		inv.addItem(targetisSneaking);
		inv.addItem(targetCurrentBedSpawnLocation);
		inv.addItem(targetPlayedBefore);

		// Opening a new inventory replaces the view the player has open, which is how each toggle
		// refreshes the lore in place.
		player.openInventory(inv);
	}

	/**
	 * Handles clicks only in views titled "Gather Information", ignoring case. Chest items are
	 * chosen by display name: toggles change the target and reopen a rebuilt menu, value items
	 * close the menu and wait for chat, and location items teleport the clicker. Any other
	 * material closes the menu.
	 */
	@SuppressWarnings("unused")
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if (!e.getView().getTitle().equalsIgnoreCase("Gather Information")) {
			return;
		}

		if (e.getWhoClicked() instanceof Player) {
			Player player = (Player) e.getWhoClicked();
			// When another admin's menu was built since, this admin's target and states are taken
			// again before the click acts.
			if (targets.get(player) != menuTarget) onMenuGui(player, targets.get(player));

			// Cancelled before any other check, so no item can be moved out of or into the menu
			// whichever branch follows.
			e.setCancelled(true);

			// Clicks on an empty slot, outside the window (no clicked inventory) or on an item
			// without meta close the menu instead of acting.
			if (e.getInventory() == null || e.getClickedInventory() == null
					|| e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR
					|| !e.getCurrentItem().hasItemMeta()) {
				e.getWhoClicked().closeInventory();
				return;
			}

			switch (e.getCurrentItem().getType()) {
			case CHEST:

				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target's Flying")) {
					// Turning flight on grants permission to fly first, because Bukkit's
					// setFlying(true) throws for a player who is not allowed to fly. Turning it
					// off also removes that permission.
					if (stateFly == true) {

						menuTarget.setAllowFlight(false);
						menuTarget.setFlying(false);
						stateFly = false;

						onMenuGui(player, menuTarget);

					} else {

						menuTarget.setAllowFlight(true);
						menuTarget.setFlying(true);
						stateFly = true;

						onMenuGui(player, menuTarget);
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target's Display Name")) {
					// The menu is closed so the admin can type. The mode flag, editor and guiMode
					// set here are what onPlayerChat checks for the reply.
					player.closeInventory();
					MainAPI.sendMessage(
							ChatColor.AQUA + "Please type what you would like the target's new display name to be: ",
							player);
					// onPlayerChat checks the modes in a fixed order: display name, health, food,
					// exp, item, then max health. If two are set by two clicks before a reply, the
					// earlier one in that order is handled and the other stays set for the
					// following message.
					displayNameMode = true;
					editor = player;
					guiMode = true;
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target's Health")) {
					player.closeInventory();
					MainAPI.sendMessage(
							ChatColor.AQUA + "Please type the value you want the target's health be: ",
							player);
					healthMode = true;
					editor = player;
					guiMode = true;
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target's Current Food Level")) {
					player.closeInventory();
					MainAPI.sendMessage(
							ChatColor.AQUA + "Please type the value you want the target's food level be:  ",
							player);
					currentFoodLevelMode = true;
					editor = player;
					guiMode = true;
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target's Exp Level")) {
					player.closeInventory();
					MainAPI.sendMessage(
							ChatColor.AQUA + "Please type the value you want the target's exp level be:  ",
							player);
					expLevelMode = true;
					editor = player;
					guiMode = true;

				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target's Holding Item")) {
					player.closeInventory();
					MainAPI.sendMessage(
							ChatColor.AQUA + "Please type the item you want the player to be holding:  ",
							player);
					holdItemMode = true;
					editor = player;
					guiMode = true;

				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target's Current Max Health")) {
					player.closeInventory();
					MainAPI.sendMessage(
							ChatColor.AQUA + "Please type the value you want the player max health to be:  ",
							player);
					maxHealthMode = true;
					editor = player;
					guiMode = true;

				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target's Current Location")) {
					try {
						// This teleports to where the target is now, which may differ from the
						// coordinates shown when the menu was built. Any failure is reported and
						// the menu is reopened.
						player.teleport(menuTarget.getLocation());
						MainAPI.sendMessage(ChatColor.GREEN + "Successfully teleported to "
								+ menuTarget.getDisplayName() + "!", player);
					} catch (Exception ec) {
						MainAPI.sendErrorMessage(
								"Could not teleport to " + menuTarget.getDisplayName(),
								player);
						onMenuGui(player, menuTarget);
					}

				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target's Current Bedspawn Location")) {
					try {
						// If teleporting to the target's bed spawn throws, for example with no
						// bed, the error is reported and the menu is reopened.
						player.teleport(menuTarget.getBedSpawnLocation());
						MainAPI.sendMessage(ChatColor.GREEN + "Successfully teleported to "
								+ menuTarget.getDisplayName() + " bed!", player);

					} catch (Exception ec) {
						MainAPI.sendErrorMessage(
								"Could not teleport to " + menuTarget.getDisplayName()
										+ " bed!",
								player);
						onMenuGui(player, menuTarget);
					}

				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target Is Dead")) {
					// Setting health to 0 kills the target. Clicking while the stored flag is true
					// only flips the flag, and the rebuild then reads isDead again, so the item
					// keeps showing the target's real state.
					if (stateDead == true) {

						stateDead = false;

						onMenuGui(player, menuTarget);

					} else {

						menuTarget.setHealth(0);
						stateDead = true;

						onMenuGui(player, menuTarget);
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target Is Running")) {
					// Sprint and sneak toggles set the flag on the server copy of the target. The
					// rebuilt item reads it back through isSprinting or isSneaking.
					if (stateRunning == true) {

						menuTarget.setSprinting(false);
						stateRunning = false;

						onMenuGui(player, menuTarget);

					} else {

						menuTarget.setSprinting(true);
						stateRunning = true;

						onMenuGui(player, menuTarget);
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target Is Sneaking")) {
					if (stateSneaking == true) {

						menuTarget.setSneaking(false);
						stateSneaking = false;

						onMenuGui(player, menuTarget);

					} else {

						menuTarget.setSneaking(true);
						stateSneaking = true;

						onMenuGui(player, menuTarget);
					}

				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ChatColor.GOLD + "Target Is Able To Fly")) {
					// Changes only permission to fly. The rebuilt menu also reads isFlying again
					// for the Target's Flying item.
					if (stateAbleFly == true) {

						menuTarget.setAllowFlight(false);
						stateAbleFly = false;

						onMenuGui(player, menuTarget);

					} else {

						menuTarget.setAllowFlight(true);
						stateAbleFly = true;

						onMenuGui(player, menuTarget);
					}

				}

				break;
			// Only chest items act. The glass pane and any other material close the menu.
			default:
				player.closeInventory();
				break;
			}
		}
	}

	/**
	 * Runs for every chat message. Apart from keeping the custom name, it acts only when guiMode
	 * is on and the sender is the editor recorded by the last value click. It applies the message
	 * according to the set mode flag, clears that flag and guiMode, and cancels the event so the
	 * reply is not broadcast as chat.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {

		Player plr = e.getPlayer();
		String msg = e.getMessage();

		// The player last renamed through the menu keeps the custom name whenever they chat.
		if (customName != null && plr.equals(customNamed)) {
			plr.setDisplayName(customName);
		}

		if (guiMode == true && plr.equals(editor)) {
			// menuTarget may have been replaced by another admin's menu since the click, so it is
			// reloaded from this sender's entry.
			menuTarget = targets.get(plr);

			if (displayNameMode == true) {

				try {
					// Codes written with '&' become colour codes in the display name, and
					// customName keeps that name with a white reset appended.
					String coloredmsg = ChatColor.translateAlternateColorCodes('&', msg);
					menuTarget.setDisplayName(coloredmsg);
					// customName and customNamed are set only after setDisplayName succeeds, so a
					// failed rename keeps the previous holder.
					customName = coloredmsg + ChatColor.WHITE;
					customNamed = menuTarget;

					MainAPI.sendMessage(
							ChatColor.GREEN + "Sucessfully changed target's name to : "
									+ menuTarget.getDisplayName(),
							plr);
				} catch (Exception ec) {
					MainAPI.sendErrorMessage("Could not change target's name!", plr);
				}

				displayNameMode = false;

			} else if (healthMode == true) {

				try {
					// Values above max health are clamped, so "50" with a max of 20 sets 20.
					// Non-numeric text throws NumberFormatException, and a negative value is
					// rejected by setHealth. Both are reported by the catch.
					if ((Integer.parseInt(msg) <= menuTarget.getMaxHealth())) {
						menuTarget.setHealth(Integer.parseInt(msg));
					} else {
						menuTarget.setHealth(menuTarget.getMaxHealth());
					}

					MainAPI.sendMessage(
							ChatColor.GREEN + "Sucessfully changed target's health to : "
									+ menuTarget.getHealth(),
							plr);

				} catch (Exception ec) {
					MainAPI.sendErrorMessage("Could not change target's health!", plr);
				}

				healthMode = false;

			} else if (currentFoodLevelMode == true) {

				try {

					// Values above 20 become 20, so "35" sets 20 and "abc" reports Invalid Number.
					// Values below 20 are passed through unchanged.
					if (Integer.parseInt(msg) <= 20) {
						menuTarget.setFoodLevel(Integer.parseInt(msg));
					} else {
						menuTarget.setFoodLevel(20);
					}
					MainAPI.sendMessage(
							ChatColor.GREEN + "Sucessfully changed target's food level to : "
									+ menuTarget.getFoodLevel(),
							plr);
				} catch (Exception ec) {
					MainAPI.sendErrorMessage("Invalid Number!", plr);
				}
				currentFoodLevelMode = false;
			} else if (expLevelMode == true) {

				try {

					// Unlike health and food, the level is passed to setLevel without clamping.
					menuTarget.setLevel(Integer.parseInt(msg));
					MainAPI.sendMessage(
							ChatColor.GREEN + "Sucessfully changed target's exp level to : "
									+ menuTarget.getLevel(),
							plr);
				} catch (Exception ec) {
					MainAPI.sendErrorMessage("Invalid Number!", plr);
				}
				expLevelMode = false;
			} else if (holdItemMode == true) {

				try {
					// Upper-casing lets "diamond_sword" match DIAMOND_SWORD. A name that matches
					// no material makes getMaterial return null, and any exception from building
					// or setting the stack is reported as an invalid item.
					ItemStack newItem = new ItemStack(Material.getMaterial(msg.toUpperCase()));
					menuTarget.setItemInHand(newItem);
					MainAPI.sendMessage(
							ChatColor.GREEN + "Sucessfully changed target's item in hand to : "
									+ menuTarget.getInventory().getItemInHand().getType(),
							plr);
				} catch (Exception ec) {
					MainAPI.sendErrorMessage("That is an invalid item!", plr);
				}

				holdItemMode = false;
			} else if (maxHealthMode == true) {

				try {
					// The parsed value is passed straight to setMaxHealth. A non-number or a value
					// it rejects is reported as Invalid Number.
					menuTarget.setMaxHealth(Integer.parseInt(msg));
					MainAPI.sendMessage(
							ChatColor.GREEN + "Sucessfully changed target's max health to : "
									+ menuTarget.getMaxHealth(),
							plr);
				} catch (Exception ec) {
					MainAPI.sendErrorMessage("Invalid Number!", plr);
				}

				maxHealthMode = false;

			}

			// Cleared after any mode, even after a failed parse, so a bad value ends the edit and
			// the admin must click the item again.
			guiMode = false;
			// Cancelling keeps the typed value out of public chat.
			e.setCancelled(true);
		}
	}

}
