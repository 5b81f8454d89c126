// Stand-in for the Bukkit API: the chat colours used, each with its colour code.
package org.bukkit;

public enum ChatColor {
    RED('c'), GREEN('a'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
