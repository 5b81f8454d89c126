// Stand-in for the Bukkit API: a plug-in's main class, described by the plugin.yml beside it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final File dataFolder;
    private FileConfiguration config;

    // Takes its name, data folder plugins/<name> and commands from the plugin.yml that its class loader holds
    public JavaPlugin() {
        FileConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("plugin.yml")));
        dataFolder = new File("plugins", description.getString("name"));
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name.toLowerCase(), new PluginCommand(name, description.getString("commands." + name + ".usage")));
        }
        plugins.put(getClass(), this);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // An unregistered class gives null here, whereas Bukkit's getPlugin throws for a class
        // that is not a loaded plug-in.
        return clazz.cast(plugins.get(clazz));
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    // Copies the config.yml that the plug-in holds, unless the data folder has one
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try {
                dataFolder.mkdirs();
                Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // Only the file is read; Bukkit also sets the bundled config.yml as defaults for
            // missing keys, which this stub does not.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
