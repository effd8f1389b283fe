// Stand-in for the Bukkit API: an online player with the permissions it joined with.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements OfflinePlayer {
    private String displayName;

    public Player(String name, String... permissions) {
        super(name, permissions);
        displayName = name;
    }

    public boolean isOnline() { return true; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }
}
