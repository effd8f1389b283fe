/*
 * On each join, a player seen for the first time gets an entry in userdata.yml, which is then
 * saved. The entry holds the login name as nickname, empty prefix, suffix and chat colour, and
 * muted false. The display name is then set from a stored nickname that differs from the login
 * name. This entry is what the chat, mute and tell handlers later read.
 */
package me.micrac.ChatManagement;

import java.io.File;
import java.io.IOException;

import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener
{
    ChatManagement plugin;
    File userFile = new File("plugins/ChatManagement/userdata.yml");

    public PlayerJoinListener(ChatManagement plugin)
    {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event)
    {
        Player p = event.getPlayer();
        String name = p.getName();
        YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);

        if (!userData.contains(name))
        {
            userData.set(name + ".nickname", name);
            userData.set(name + ".prefix", "");
            userData.set(name + ".suffix", "");
            userData.set(name + ".chatcolor", "");
            userData.set(name + ".muted", false);
            try
            {
                userData.save(userFile);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        String nickname = userData.getString(name + ".nickname");
        // Compared ignoring case, so a nickname "alice" for Alice leaves the display name alone.
        // Otherwise "Ali" with the prefix "~" gives "~Ali".
        if (!nickname.equalsIgnoreCase(name))
        {
            p.setDisplayName(plugin.getConfig().getString("config.nicknameprefix") + nickname);
        }
    }

}
