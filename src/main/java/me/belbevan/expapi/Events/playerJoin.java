/*
 * On each join, creates the player's data file the first time and seeds main.exp and main.level at
 * 0. Players whose file already exists are left untouched.
 */
package me.belbevan.expapi.Events;

import java.io.File;

import me.belbevan.expapi.EXPAPI;
import me.belbevan.expapi.Files.PlayerExp;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class playerJoin implements Listener {

    private EXPAPI main = JavaPlugin.getPlugin(EXPAPI.class);

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        Player player = e.getPlayer();

        // The path is relative, so it resolves against the server's working directory, and only
        // whether the file exists is checked.
        File playerFile = new File("plugins/EXPAPI/playerdata", player.getUniqueId().toString() + ".yml");

        //Check if player has file and if he had not
        if (!playerFile.exists()) {

            //setup file
            PlayerExp.setup(player);

            // These "main" keys are separate from the per-item "items.<name>" entries that API
            // reads and writes.
            PlayerExp.get(player).set("main.exp", 0);
            PlayerExp.save(player);

            PlayerExp.get(player).set("main.level", 0);
            PlayerExp.save(player);

        }

    }

}
