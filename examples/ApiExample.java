// Calls the API as another plug-in would, once the stand-in server has loaded EXPAPI from the
// class path, a player has joined and the console has given that player a booster of 2.
import me.belbevan.expapi.API;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import standin.StandInServer;

public class ApiExample {

    static void show(Player player, String what) {
        System.out.println(what + ": level " + API.getLevel(player, "example") + ", exp " + API.getExp(player, "example") + " of " + API.getMaxExp(player, "example"));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.load(ClassLoader.getSystemClassLoader());
        server.line("join Steve");
        server.line("booster Steve 2");
        Player steve = Bukkit.getPlayer("Steve");

        API.initItem(steve, "example", 5);
        show(steve, "initItem(example, 5)");
        API.addExp(steve, "example", 30);
        show(steve, "addExp 30 with booster 2");
        API.addExp(steve, "example", 25);
        show(steve, "addExp 25 with booster 2");
        API.setExp(steve, "example", 150);
        show(steve, "setExp 150");
        API.setLevel(steve, "example", 5);
        show(steve, "setLevel 5");
        API.setLevel(steve, "example", 6);
        show(steve, "setLevel 6");
    }
}
