/*
 * Handles /booster <player> <value>. It stores the value as the online target's EXP multiplier in
 * the boosters file, keyed by UUID, saves the file, and tells both the sender and the target.
 */
package me.belbevan.expapi;

import me.belbevan.expapi.Files.bosters;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddBooster implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (command.getName().equalsIgnoreCase("booster")) {

            // Arguments after the second are ignored, and args[1] is stored exactly as typed.
            // API.addExp only scales for "1.5", "2" or "3".
            if (args.length >= 2) {

                Player target = Bukkit.getPlayer(args[0]);

                // Bukkit.getPlayer returns null when no online player matches, and the online
                // collection never contains null, so that case ends in the warning branch.
                if (Bukkit.getOnlinePlayers().contains(target)) {

                    bosters.get().set(target.getUniqueId().toString(),args[1]);
                    bosters.save();

                    sender.sendMessage(ChatColor.GREEN + "[BOOSTER] You have boosted " + target.getDisplayName()  + "'s EXP by " + args[1]);
                    target.sendMessage(ChatColor.GREEN + "[BOOSTER] Your EXP has been Boosted by " + args[1]);

                    return true;

                } else {

                    sender.sendMessage(ChatColor.RED + "[WARNING] Please Specify and online player");

                }


            } else {

                sender.sendMessage(ChatColor.RED + "[WARNING] /booster <player> <1.5,2,3>");

            }

            // Returning true even after a warning stops Bukkit from also printing the command's
            // usage text.
            return true;
        }

        return false;
    }
}
