/*
 * Keeps each player's YAML data in memory by UUID, backed by playerdata/<uuid>.yml in the EXPAPI
 * data folder. setup rereads the file and replaces the cached copy. get reads the file only when
 * nothing is cached, and save(Player) writes the cached copy back. The package-level load and save
 * are also used by bosters and items.
 */
package me.belbevan.expapi.Files;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.belbevan.expapi.EXPAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Each player's file, playerdata/<uuid>.yml in the plug-in's data folder. get loads a returning
 * player's file on first use.
 */
public class PlayerExp {

    private static Map<UUID, FileConfiguration> customFiles = new HashMap<>();

    private static File file(Player player) {
        return new File(JavaPlugin.getPlugin(EXPAPI.class).getDataFolder(), "playerdata/" + player.getUniqueId() + ".yml");
    }

    //Finds or generates the file, the folders on the way too
    static FileConfiguration load(File file) {
        try {
            // mkdirs creates playerdata on first use. createNewFile leaves an existing file as it
            // is, and a failure only prints a warning before loading goes ahead.
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            System.out.println("[WARNING] Could not create " + file);
        }
        return YamlConfiguration.loadConfiguration(file);
    }

    static void save(FileConfiguration customFile, File file) {
        try {
            customFile.save(file);
        } catch (IOException e) {
            System.out.println("[WARNING] Could not save " + file);
        }
    }

    public static void setup(Player player) {
        customFiles.put(player.getUniqueId(), load(file(player)));
    }

    public static FileConfiguration get(Player player) {
        return customFiles.computeIfAbsent(player.getUniqueId(), uuid -> load(file(player)));
    }

    public static void save(Player player) {
        save(get(player), file(player));
    }

}
