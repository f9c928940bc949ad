// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Location location;
    private Location bedSpawn;
    private WeatherType weather;
    private GameMode gameMode = GameMode.SURVIVAL;
    private InventoryView openView;
    private String displayName;
    private double health = 20, maxHealth = 20;
    private int foodLevel = 20, level;
    private boolean flying, allowFlight, sprinting, sneaking;

    public Player(Server server, String name, Location location) {
        super(server, name);
        this.location = location;
        this.displayName = name;
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    /** Moves the player, closing the menu it has open, as a server does. */
    public void teleport(Location to) {
        location = Objects.requireNonNull(to, "location");
        closeInventory();
    }
    public Location getBedSpawnLocation() { return bedSpawn; }
    public void setBedSpawnLocation(Location bedSpawn) { this.bedSpawn = bedSpawn; }
    public WeatherType getPlayerWeather() { return weather; }
    public void setPlayerWeather(WeatherType weather) { this.weather = weather; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

    public double getHealth() { return health; }
    public double getMaxHealth() { return maxHealth; }
    public boolean isDead() { return health == 0; }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        this.health = health;
    }

    public void setMaxHealth(double maxHealth) {
        if (maxHealth <= 0) throw new IllegalArgumentException("Max health must be greater than 0");
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean flying) { this.flying = flying; }
    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    /**
     * Always false in this stub, whereas a server reports whether the player is in a bed and
     * whether it joined before.
     */
    public boolean isSleeping() { return false; }
    public boolean hasPlayedBefore() { return false; }

    /**
     * Returns a live view of the stored effects, while a server returns a new collection on each
     * call.
     */
    public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }
    public void addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); }
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }

    public PlayerInventory getInventory() { return inventory; }
    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }

    public InventoryView openInventory(Inventory inventory) { return openView = new InventoryView(this, inventory); }
    /**
     * Gives null when no menu is open; a server returns the player's own inventory view instead.
     */
    public InventoryView getOpenInventory() { return openView; }
    /**
     * Only forgets the view, unlike a server, which also fires an inventory close event.
     */
    public void closeInventory() { openView = null; }
}
