/*
 * Each item entry holds three values: level.current, level.max and exp. Leaving a level takes that
 * level times the plugin config's "level-gap" value, and the config is read again on every call.
 * The other methods do nothing useful for an item that has no entry: the getters return 0, and
 * every method except setLevel prints a console warning. addExp also reads the player's multiplier
 * from the boosters file, and setLevel reads its cap from the items file.
 */
package me.belbevan.expapi;

import me.belbevan.expapi.Files.PlayerExp;
import me.belbevan.expapi.Files.bosters;
import me.belbevan.expapi.Files.items;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Static helpers that read and write per-player, per-item experience through PlayerExp. Every
 * method takes the item's name and finds its entry under "items.<name>", where initItem writes it.
 */
public class API {

    //Necessary Variables
    private static EXPAPI main = JavaPlugin.getPlugin(EXPAPI.class);

    /**
     * Creates the entry at level 1, exp 0 and the given cap, saving after each write. Calling it
     * for an item the player already has resets level and exp to 1 and 0.
     */
    public static void initItem(Player player, String item, int maxLevel) {
        PlayerExp.get(player).set("items." + item + ".level.current", 1);
        PlayerExp.save(player);
        PlayerExp.get(player).set("items." + item + ".exp", 0);
        PlayerExp.save(player);
        PlayerExp.get(player).set("items." + item + ".level.max", maxLevel);
        PlayerExp.save(player);
    }

    //A method which gets players level
    public static int getLevel(Player player, String item) {
        item = "items." + item;
        int level = 0;
        // contains tests the item section itself, so an entry made by PlayerDataReload passes here
        // as well, even though it has level 0 and no level.max.
        if (PlayerExp.get(player).contains(item)) {
            level = PlayerExp.get(player).getInt(item + ".level.current");
        } else {
            // The path was prefixed above, so the warning shows "items.<name>" rather than the
            // bare item name.
            System.out.println(ChatColor.RED + "[WARNING] Item (" + item + ") not Initialized in the Exp Api");
        }
        // An uninitialized item returns 0, which a caller can't tell apart from a stored level of
        // 0.
        return level;
    }

    //A method which returns players exp
    public static int getExp(Player player, String item) {
        item = "items." + item;

        int exp = 0;

        if (PlayerExp.get(player).contains(item)) {

            exp = PlayerExp.get(player).getInt(item + ".exp");

        } else {

            System.out.println(ChatColor.RED + "[WARNING] Item (" + item + ") not Initialized in the Exp Api");

        }

        return exp;
    }

    //A method which returns how much exp is needed to level up
    public static int getMaxExp(Player player, String item) {
        item = "items." + item;

        int maxExp = 0;

        if (PlayerExp.get(player).contains(item)) {

            // At level 3 with a level-gap of 100, this returns 300. If level-gap is absent from
            // the config, getInt gives 0 and the threshold is 0 at every level.
            maxExp = PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap");

        } else {

            System.out.println(ChatColor.RED + "[WARNING] Item (" + item + ") not Initialized in the Exp Api");

        }

        return maxExp;
    }

    //A method used to set a players exp
    public static void setExp(Player player, String item, int exp) {
        item = "items." + item;

        if (PlayerExp.get(player).contains(item)) {

            // The value is stored as given and the level is left alone. The next addExp compares
            // the new total against the threshold.
            PlayerExp.get(player).set(item + ".exp", exp);
            PlayerExp.save(player);

        } else {

            System.out.println(ChatColor.RED + "[WARNING] Item (" + item + ") not Initialized in the Exp Api");


        }

    }

    //A method used to add exp to a players exp
    public static void addExp(Player player, String item, int exp) {
        item = "items." + item;

        // Adds exp, scaled by the player's booster, and gains at most one level per call, carrying
        // any surplus into the new level, up to the level cap that initItem stored. The player
        // needs both an item entry and a booster entry, or only a warning is printed.
        if (PlayerExp.get(player).contains(item)) {

            // The cap falls back to Integer.MAX_VALUE when level.max is absent, as in entries made
            // by PlayerDataReload, so Math.min below never limits those entries.
            int max = PlayerExp.get(player).getInt(item + ".level.max", Integer.MAX_VALUE);

            // Booster entries are keyed by the player's UUID string, the same way AddBooster
            // writes them.
            if (bosters.get().contains(player.getUniqueId().toString())) {

                // The multiplier is matched as exact text, so "1.5" is applied but "1.50" falls
                // through to the unboosted branch.
                if (bosters.get().getString(player.getUniqueId().toString()).equals("1.5")) {

                    double newExp = exp * 1.5;

                    // For example, a gain of 3 becomes 4.5, which Math.round turns into 5 before
                    // it is added.
                    newExp = Math.round(newExp);

                    int finExp = (int) (PlayerExp.get(player).getInt(item + ".exp") + newExp);

                    // Example with level-gap 100 at level 2, so the threshold is 200: stored exp
                    // 180 plus a gain of 20, boosted to 30, gives 210. That stores 10 and moves
                    // the player to level 3.
                    if (finExp > PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap")) {

                        int rem = finExp - (PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap"));

                        PlayerExp.get(player).set(item + ".exp", rem);
                        // At the cap, Math.min keeps the level but exp is still reduced by the
                        // threshold. At level 5 of 5 with gap 100, a total of 520 stores 20 and
                        // the level stays at 5.
                        PlayerExp.get(player).set(item + ".level.current", Math.min(PlayerExp.get(player).getInt(item + ".level.current") + 1, max));
                        PlayerExp.save(player);


                    } else if (finExp == PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap")) {

                        PlayerExp.get(player).set(item + ".exp", 0);

                        PlayerExp.get(player).set(item + ".level.current", Math.min(PlayerExp.get(player).getInt(item + ".level.current") + 1, max));

                        PlayerExp.save(player);

                    } else {

                        PlayerExp.get(player).set(item + ".exp", finExp);

                        PlayerExp.save(player);

                    }

                } else if (bosters.get().getString(player.getUniqueId().toString()).equals("2")) {

                    // The steps match the 1.5 branch with a doubled gain, and rounding has no
                    // effect on a whole number.
                    double newExp = exp * 2;

                    newExp = Math.round(newExp);

                    int finExp = (int) (PlayerExp.get(player).getInt(item + ".exp") + newExp);

                    if (finExp > PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap")) {

                        int rem = finExp - (PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap"));

                        PlayerExp.get(player).set(item + ".exp", rem);
                        PlayerExp.get(player).set(item + ".level.current", Math.min(PlayerExp.get(player).getInt(item + ".level.current") + 1, max));
                        PlayerExp.save(player);


                    } else if (finExp == PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap")) {

                        PlayerExp.get(player).set(item + ".exp", 0);

                        PlayerExp.get(player).set(item + ".level.current", Math.min(PlayerExp.get(player).getInt(item + ".level.current") + 1, max));

                        PlayerExp.save(player);

                    } else {

                        PlayerExp.get(player).set(item + ".exp", finExp);

                        PlayerExp.save(player);

                    }


                } else if (bosters.get().getString(player.getUniqueId().toString()).equals("3")) {

                    // The steps match the branches above, with the gain tripled.
                    double newExp = exp * 3;

                    newExp = Math.round(newExp);

                    int finExp = (int) (PlayerExp.get(player).getInt(item + ".exp") + newExp);

                    if (finExp > PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap")) {

                        int rem = finExp - (PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap"));

                        PlayerExp.get(player).set(item + ".exp", rem);
                        PlayerExp.get(player).set(item + ".level.current", Math.min(PlayerExp.get(player).getInt(item + ".level.current") + 1, max));
                        PlayerExp.save(player);


                    } else if (finExp == PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap")) {

                        PlayerExp.get(player).set(item + ".exp", 0);

                        PlayerExp.get(player).set(item + ".level.current", Math.min(PlayerExp.get(player).getInt(item + ".level.current") + 1, max));

                        PlayerExp.save(player);

                    } else {

                        PlayerExp.get(player).set(item + ".exp", finExp);

                        PlayerExp.save(player);

                    }

                } else {

                    // Any other stored multiplier adds the gain unscaled and uses the same
                    // threshold steps.
                    int finExp = PlayerExp.get(player).getInt(item + ".exp") + exp;

                    if (finExp > PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap")) {

                        int rem = finExp - (PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap"));

                        PlayerExp.get(player).set(item + ".exp", rem);
                        PlayerExp.get(player).set(item + ".level.current", Math.min(PlayerExp.get(player).getInt(item + ".level.current") + 1, max));
                        PlayerExp.save(player);


                    } else if (finExp == PlayerExp.get(player).getInt(item + ".level.current") * main.getConfig().getInt("level-gap")) {

                        PlayerExp.get(player).set(item + ".exp", 0);

                        PlayerExp.get(player).set(item + ".level.current", Math.min(PlayerExp.get(player).getInt(item + ".level.current") + 1, max));

                        PlayerExp.save(player);

                    } else {

                        PlayerExp.get(player).set(item + ".exp", finExp);

                        PlayerExp.save(player);

                    }

                }

            } else {

                // A player with no booster entry gains nothing at all, not even at the base rate.
                // The message prints the Player object's string form, not its name.
                System.out.println(ChatColor.RED + "[WARNING] Player (" + player + ") not Initialized in the Boosters List");

            }
        } else {

            System.out.println(ChatColor.RED + "[WARNING] Item (" + item + ") not Initialized in the Exp Api");


        }
    }

    public static void setLevel(Player player, String item, int level) {
        item = "items." + item;

        if (PlayerExp.get(player).contains(item)) {

            // The cap is read from the items file, not from the player's data. The level must be
            // at most the cap, and a level above it is refused. If the player has no
            // entry for the item, nothing happens and no warning is printed.
            if (level <= items.get().getInt(item + ".level.max")) {

                // Only the level changes here. Stored exp stays as it is, even if it is above the
                // new level's threshold.
                PlayerExp.get(player).set(item + ".level.current", level); //Level has been set
                PlayerExp.save(player);

            } else {

                // The message goes to the player whose level was being set. If the items file has
                // no cap, it shows as 0, and every level above 0 is refused.
                player.sendMessage(ChatColor.RED + "[WARNING] you can not set that level the max level is " + ChatColor.WHITE + items.get().getInt(item + ".level.max"));

            }

        }

    }

}
