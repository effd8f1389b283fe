/*
 * Toggles a player's muted flag in userdata.yml, the file the chat and tell handlers read to block
 * muted players. execute only checks the mute permission, then runs the same path the console
 * uses. That path, console, reloads the file from disk, flips the flag, reports to the sender and
 * to the target if online, and saves. A name with no muted entry in the file is reported as not
 * found.
 */
package me.JaltaLix.ChatManagement.Commands;

import java.io.File;
import java.io.IOException;

import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandMUTE
{
    CommandSender sender;
    String[] args;
    ChatManagement plugin;
    File userFile = new File("plugins/ChatManagement/userdata.yml");

    public CommandMUTE(CommandSender sender, String[] args, ChatManagement plugin)
    {
        this.sender = sender;
        this.args = args;
        this.plugin = plugin;
    }

    public boolean execute()
    {
        if (sender.hasPermission("chatmanagement.mute") || sender.hasPermission("chatmanagement.*"))
        {
            return console();
        }
        sender.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission!");
        return true;
    }

    public boolean console()
    {
        // Loaded fresh on each call, so flags changed by other handlers since the last command are
        // seen.
        YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);

        if (args.length == 0)
        {
            sender.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Usage: /mute <player>");
        } else if (!userData.contains(args[0] + ".muted"))
        {
            sender.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
        } else
        {
            // The entry is known to exist here, so this is a true toggle: a first /mute stores
            // true, the next stores false.
            boolean muted = !userData.getBoolean(args[0] + ".muted");
            userData.set(args[0] + ".muted", muted);
            sender.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + args[0] + " has been " + (muted ? "muted" : "unmuted"));

            Player target = plugin.getServer().getPlayer(args[0]);
            // A player who mutes himself gets only the sender message, not a second copy.
            if (target != null && target != sender)
            {
                target.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You have been " + (muted ? "muted" : "unmuted"));
            }

            try
            {
                userData.save(userFile);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return true;
    }

}
