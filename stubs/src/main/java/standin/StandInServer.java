// Stand-in for a Minecraft server: loads plugins/*.jar, enables them and reads console lines from
// standard input: "join <name>", "<name> /<command> [args]", "<command> [args]" and "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {

    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = message -> System.out.println(message);

    // A player who gets messages as "[<name>] <message>", with the offline-mode UUID of the name
    private record OnlinePlayer(String name) implements Player {

        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        public String getDisplayName() {
            return name;
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }
    }

    public StandInServer() {
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.line(line);
        }
        for (JavaPlugin plugin : server.plugins) {
            plugin.onDisable();
        }
    }

    // Creates the main class that the loader's plugin.yml names and enables it
    public void load(ClassLoader loader) throws Exception {
        String main = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml"))).getString("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
        System.out.println("Enabling " + main);
        plugin.onEnable();
        plugins.add(plugin);
    }

    // One console line
    public void line(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        Player player = players.get(words[0]);
        if (words[0].equals("join") && words.length == 2) {
            player = new OnlinePlayer(words[1]);
            players.put(words[1], player);
            PlayerJoinEvent event = new PlayerJoinEvent(player);
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerJoinEvent.class) {
                        method.invoke(listener, event);
                    }
                }
            }
        } else if (player != null && words.length > 1 && words[1].startsWith("/")) {
            command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else {
            command(console, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void command(CommandSender sender, String label, String[] args) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null) {
                command.execute(sender, label, args);
                return;
            }
        }
        sender.sendMessage("Unknown command: " + label);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact, case-sensitive name is found here, whereas Bukkit's getPlayer also
        // matches a case-insensitive name prefix.
        return players.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored here, unlike Bukkit, which ties each listener to its
        // plug-in. The only handlers ever called are PlayerJoinEvent handlers, from line.
        listeners.add(listener);
    }
}
