package me.belbevan.expapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

// Runs in target/, which mvn clean empties: the stand-in server loads EXPAPI from the class path once
class EXPAPITest {

    static StandInServer server;

    @BeforeAll
    static void enable() throws Exception {
        server = new StandInServer();
        server.load(EXPAPITest.class.getClassLoader());
    }

    // What the console line prints
    static String console(String line) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            server.line(line);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    static YamlConfiguration yaml(String file) {
        return YamlConfiguration.loadConfiguration(new File("plugins/EXPAPI", file));
    }

    @Test
    void enableWritesConfigItemsAndBoosters() {
        assertEquals(100, yaml("config.yml").getInt("level-gap"));
        assertEquals(5, yaml("items.yml").getInt("items.example.level.max"));
        assertTrue(new File("plugins/EXPAPI/boosters.yml").exists());
    }
}
