package me.belbevan.expapi;

import me.belbevan.expapi.Events.PlayerDataReload;
import me.belbevan.expapi.Events.playerJoin;
import me.belbevan.expapi.Files.bosters;
import me.belbevan.expapi.Files.items;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * On enable, this writes the default config, which supplies level-gap, registers both commands
 * and the join listener, and sets up the items and boosters files.
 */
public final class EXPAPI extends JavaPlugin {

    @Override
    public void onEnable() {

        // Register Config
        saveDefaultConfig();

        // Register Commands
        this.getCommand("booster").setExecutor(new AddBooster());
        this.getCommand("reloadPD").setExecutor(new PlayerDataReload());

        // Register Join Listener
        getServer().getPluginManager().registerEvents(new playerJoin(), this);

        // Setup Items File
        items.setup();

        // Example
        items.get().set("items.example.level.max", 5);
        // The example item's cap is rewritten to 5 and saved on every enable.
        items.save();

        // Setup Boosters File
        bosters.setup();

    }

    @Override
    public void onDisable() {

    }

}
