package me.belbevan.expapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.belbevan.expapi.Files.items;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import standin.StandInServer;

// Runs in target/, which mvn clean empties: the stand-in server loads EXPAPI from the class path once
class EXPAPITest {

    static StandInServer server;

    @BeforeAll
    static void enable() throws Exception {
        server = new StandInServer();
        server.load(EXPAPITest.class.getClassLoader());
    }

    /**
     * Returns all that task printed. The finally block restores the real System.out even when task
     * throws.
     */
    static String printed(Executable task) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            task.execute();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    static String console(String line) throws Throwable {
        return printed(() -> server.line(line));
    }

    /**
     * Reads from disk on each call, relative to the working directory, so assertions see what was
     * last saved rather than a copy held in memory.
     */
    static YamlConfiguration yaml(String file) {
        return YamlConfiguration.loadConfiguration(new File("plugins/EXPAPI", file));
    }

    @Test
    void enableWritesConfigItemsAndBoosters() {
        assertEquals(100, yaml("config.yml").getInt("level-gap"));
        assertEquals(5, yaml("items.yml").getInt("items.example.level.max"));
        assertTrue(new File("plugins/EXPAPI/boosters.yml").exists());
    }

    static String playerFile(String name) {
        return "playerdata/" + Bukkit.getPlayer(name).getUniqueId() + ".yml";
    }

    @Test
    void joinCreatesAFileOnceAndKeepsIt() throws Throwable {
        console("join Dave");
        YamlConfiguration file = yaml(playerFile("Dave"));
        // The main section must hold exactly exp and level, in the order the file lists them.
        assertEquals(List.of("exp", "level"), List.copyOf(file.getConfigurationSection("main").getKeys(false)));
        assertEquals(0, file.getInt("main.exp") + file.getInt("main.level"));
        // Edits the saved file directly; a second join must leave it alone, so 7 is read back.
        file.set("main.exp", 7);
        file.save(new File("plugins/EXPAPI", playerFile("Dave")));
        console("join Dave");
        assertEquals(7, yaml(playerFile("Dave")).getInt("main.exp"));
    }

    @Test
    void boosterFromTheConsoleOrAPlayerIsStoredAndToldToBothSides() throws Throwable {
        console("join Erin");
        console("join Finn");
        String erin = Bukkit.getPlayer("Erin").getUniqueId().toString();
        assertEquals("\u00a7a[BOOSTER] You have boosted Erin's EXP by 2\n[Erin] \u00a7a[BOOSTER] Your EXP has been Boosted by 2\n", console("booster Erin 2"));
        // getString gives "2" whether the booster was stored as text or as a number.
        assertEquals("2", yaml("boosters.yml").getString(erin));
        // A player-sent command: Finn gets the confirmation, and the new 1.5 replaces Erin's 2.
        String printed = console("Finn /booster Erin 1.5");
        assertTrue(printed.contains("[Finn] \u00a7a[BOOSTER] You have boosted Erin's EXP by 1.5") && printed.contains("[Erin] "));
        assertEquals("1.5", yaml("boosters.yml").getString(erin));
    }

    @Test
    void boosterWarnsOfAMissingArgumentOrAnOfflineTarget() throws Throwable {
        // Snapshot taken before the bad commands, to show that neither one rewrites boosters.yml.
        String boosters = Files.readString(Path.of("plugins/EXPAPI/boosters.yml"));
        assertEquals("\u00a7c[WARNING] /booster <player> <1.5,2,3>\n", console("booster Erin"));
        assertEquals("\u00a7c[WARNING] Please Specify and online player\n", console("booster Nobody 3"));
        assertEquals(boosters, Files.readString(Path.of("plugins/EXPAPI/boosters.yml")));
    }

    @Test
    void reloadPDGivesEachPlayerEachItemAndKeepsExistingEntries() throws Throwable {
        // Adds a second item only to the in-memory configuration that items.get shares; items.yml
        // is not saved.
        items.get().set("items.sword.level.max", 3);
        console("join Gina");
        console("join Hugo");
        assertEquals("", console("Gina /reloadPD"));
        for (String name : List.of("Gina", "Hugo")) {
            for (String item : List.of("items.example", "items.sword")) {
                YamlConfiguration file = yaml(playerFile(name));
                assertTrue(file.contains(item + ".level.current") && file.contains(item + ".exp"));
                assertEquals(0, file.getInt(item + ".level.current") + file.getInt(item + ".exp"));
            }
        }
        Player gina = Bukkit.getPlayer("Gina");
        // Progress made after the first reload must survive another reload, run by a different
        // player.
        API.setLevel(gina, "example", 2);
        API.setExp(gina, "example", 40);
        console("Hugo /reloadPD");
        assertEquals(2, yaml(playerFile("Gina")).getInt("items.example.level.current"));
        assertEquals(40, yaml(playerFile("Gina")).getInt("items.example.exp"));
    }

    @Test
    void initItemStartsAtLevelOneAndAnUnknownKeyGivesZero() throws Throwable {
        console("join Kim");
        Player kim = Bukkit.getPlayer("Kim");
        API.initItem(kim, "axe", 5);
        // A new item starts at level 1 with 0 exp and needs 100, the level-gap in config.yml.
        assertEquals(List.of(1, 0, 100), List.of(API.getLevel(kim, "axe"), API.getExp(kim, "axe"), API.getMaxExp(kim, "axe")));
        // setExp on an item never set up creates nothing: every getter gives 0 and the file gains
        // no items.pick.
        API.setExp(kim, "pick", 50);
        assertEquals(List.of(0, 0, 0), List.of(API.getLevel(kim, "pick"), API.getExp(kim, "pick"), API.getMaxExp(kim, "pick")));
        assertFalse(yaml(playerFile("Kim")).contains("items.pick"));
    }

    @Test
    void addExpScalesByTheBoosterAndLevelsUpOnceCarryingTheSurplus() throws Throwable {
        console("join Ivy");
        console("join Jack");
        Player ivy = Bukkit.getPlayer("Ivy");
        API.initItem(ivy, "bow", 3);
        console("booster Ivy 1.5");
        API.addExp(ivy, "bow", 5);
        // 5 exp at booster 1.5 is 7.5, stored as 8.
        assertEquals(8, API.getExp(ivy, "bow"));
        API.addExp(ivy, "bow", 61);
        // 61 × 1.5 = 91.5 adds 92, and 8 + 92 = 100 meets level 1's need: level 2 with 0 left.
        assertEquals(List.of(2, 0), List.of(API.getLevel(ivy, "bow"), API.getExp(ivy, "bow")));
        console("booster Ivy 1");
        API.setExp(ivy, "bow", 180);
        API.addExp(ivy, "bow", 30);
        // Level 2 needs 200; 180 + 30 = 210 gives level 3 with the 10 over carried.
        assertEquals(List.of(3, 10), List.of(API.getLevel(ivy, "bow"), API.getExp(ivy, "bow")));
        API.addExp(ivy, "bow", 300);
        // Level 3 is this item's cap, so 300 more exp changes nothing.
        assertEquals(List.of(3, 10), List.of(API.getLevel(ivy, "bow"), API.getExp(ivy, "bow")));
        Player jack = Bukkit.getPlayer("Jack");
        API.initItem(jack, "bow", 5);
        API.addExp(jack, "bow", 50);
        // Jack has no booster entry, and the 50 exp he is given adds nothing.
        assertEquals(0, API.getExp(jack, "bow"));
    }

    @Test
    void setLevelStoresUpToTheCapAndRefusesAbove() throws Throwable {
        console("join Lea");
        Player lea = Bukkit.getPlayer("Lea");
        API.initItem(lea, "example", 5);
        API.setLevel(lea, "example", 4);
        assertEquals(4, API.getLevel(lea, "example"));
        API.setLevel(lea, "example", 5);
        assertEquals(5, API.getLevel(lea, "example"));
        // Above the cap the player is warned with the cap after §f, and the level stays 5.
        assertEquals("[Lea] \u00a7c[WARNING] you can not set that level the max level is \u00a7f5\n", printed(() -> API.setLevel(lea, "example", 6)));
        assertEquals(5, API.getLevel(lea, "example"));
    }
}
