// Stand-in for the server's API (org.bukkit), written from what AdminMode calls; not the server.
package org.bukkit.plugin.java;

import java.io.InputStream;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

/** Loads the plugin that plugin.yml on the classpath names, as the server does at start. */
public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    @SuppressWarnings("unchecked")
    public static JavaPlugin enable(Server server) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("plugin.yml is not on the classpath");
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.name = (String) description.get("name");
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        if (commands != null) {
            commands.forEach((name, c) -> plugin.commands.put(name,
                    new PluginCommand(name, c == null ? "" : String.valueOf(c.getOrDefault("description", "")))));
        }
        server.addPlugin(plugin);
        plugin.onEnable();
        return plugin;
    }

    public static void disable(JavaPlugin plugin) {
        // Only onDisable runs here; the server's disable also unregisters the plugin's listeners
        // and cancels its scheduled tasks.
        plugin.onDisable();
    }
}
