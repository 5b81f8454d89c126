/*
 * Holds boosters.yml from the EXPAPI data folder as one shared configuration. setup must run
 * first, since get and save use the fields it sets, and file work goes through PlayerExp.load and
 * save.
 */
package me.belbevan.expapi.Files;

import java.io.File;

import me.belbevan.expapi.EXPAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * boosters.yml in the plug-in's data folder.
 */
public class bosters {

    private static File file;
    private static FileConfiguration customFile;

    public static void setup() {
        file = new File(JavaPlugin.getPlugin(EXPAPI.class).getDataFolder(), "boosters.yml");
        customFile = PlayerExp.load(file);
    }

    public static FileConfiguration get() {
        return customFile;
    }

    public static void save() {
        PlayerExp.save(customFile, file);
    }

}
