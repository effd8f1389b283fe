/*
 * Applies userdata.yml to player chat. A muted player's message is cancelled. Otherwise the
 * event's format is rebuilt from config.playerchatformat with the player's prefix, display name,
 * suffix and chat colour. The file is read again on every message, so mutes and prefixes set by
 * commands take effect at once.
 */
package me.micrac.ChatManagement;

import java.io.File;

import me.JaltaLix.ChatManagement.ChangeColor;
import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener
{
    ChatManagement plugin;
    File userFile = new File("plugins/ChatManagement/userdata.yml");

    public PlayerChatListener(ChatManagement plugin)
    {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event)
    {
        Player p = event.getPlayer();
        String name = p.getName();
        YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);

        if (userData.getBoolean(name + ".muted"))
        {
            event.setCancelled(true);
            if (plugin.getConfig().getBoolean("config.mutemessage"))
            {
                p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You are muted!");
            }
            return;
        }

        // Needs prefix, suffix and chatcolor stored for this name, as the join handler writes
        // them; a missing key gives null, which String.replace rejects.
        String line = plugin.getConfig().getString("config.playerchatformat")
                .replace("%prefix%", userData.getString(name + ".prefix"))
                .replace("%name%", p.getDisplayName())
                .replace("%suffix%", userData.getString(name + ".suffix"))
                .replace("%message%", userData.getString(name + ".chatcolor") + event.getMessage());

        // The message sits inside the format, which String.format reads later, so % is doubled
        // after colour translation: "100% sure" becomes "100%% sure" and prints as "100% sure".
        event.setFormat(ChangeColor.change(line).replace("%", "%%"));
    }

}
