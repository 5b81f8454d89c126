/*
 * For every online player and every item listed under "items" in the items file, makes sure the
 * player's data has an entry for that item. Missing entries are created with level 0 and exp 0,
 * and existing ones keep the same values. The data is saved after every write, and the sender gets
 * no reply.
 */
package me.belbevan.expapi.Events;

import me.belbevan.expapi.Files.PlayerExp;
import me.belbevan.expapi.Files.items;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerDataReload implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (command.getName().equalsIgnoreCase("reloadPD")) {

            for (Player p : Bukkit.getOnlinePlayers()) {

                // getKeys(false) returns only the direct children, which are the item names, not
                // their nested level and exp keys.
                for (String item : items.get().getConfigurationSection("items.").getKeys(false)) {

                    // The entry's key is "items.<name>", as initItem and the items file have it
                    String path = "items." + item;

                    // Entries created here start at level 0 with no level.max, unlike initItem's
                    // level 1. At level 0 the addExp threshold is 0, so the first positive gain
                    // moves the player to level 1 and keeps the whole gain as exp.
                    if (PlayerExp.get(p).contains(path)) {

                        // Existing entries get their level and exp written back unchanged.
                        PlayerExp.get(p).set(path + ".level.current", PlayerExp.get(p).getInt(path + ".level.current"));
                        PlayerExp.save(p);


                        PlayerExp.get(p).set(path + ".exp", PlayerExp.get(p).getInt(path + ".exp"));
                        PlayerExp.save(p);

                    } else {

                        //Collection Level
                        PlayerExp.get(p).set(path + ".level.current", 0);
                        PlayerExp.save(p);

                        //Collection EXP
                        PlayerExp.get(p).set(path + ".exp", 0);
                        PlayerExp.save(p);

                    }

                }

            }

            return true;
        }

        return false;
    }
}
