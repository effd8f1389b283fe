/*
 * Sets or clears another player's stored chat color in userdata.yml. Each call reloads the file,
 * requires two arguments (player name, then color codes or "off"), edits only players that already
 * have a chatcolor entry, and writes the file back. execute serves in-game senders behind the
 * chatmanagement.colorchat permission, while console runs the same logic with no permission check.
 */
package me.JaltaLix.ChatManagement.Commands;

import java.io.File;
import java.io.IOException;

import me.JaltaLix.ChatManagement.ChangeColor;
import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandCOLORCHAT
{
    CommandSender sender;
    String[] args;
    ChatManagement plugin;
    /**
     * Because ChatManagement builds a new command object per call, this path is resolved and the
     * file re-read on every command.
     */
    File userFile = new File("plugins/ChatManagement/userdata.yml");

    public CommandCOLORCHAT(CommandSender sender, String[] args, ChatManagement plugin)
    {
        this.sender = sender;
        this.args = args;
        this.plugin = plugin;
    }

    public boolean execute()
    {
        Player p = (Player) sender;

        // A missing or unreadable file gives an empty configuration, in which case every lookup
        // below answers Player not found.
        YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);

        if (p.hasPermission("chatmanagement.colorchat"))
        {
            // Arguments beyond the second are ignored; only args[0] and args[1] are read.
            if (args.length < 2)
            {
                p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Usage: /colorchat <player> <color codes|off>");
                return true;
            }
            if (ChangeColor.isColorCode(args[1]))
            {
                // The presence of the chatcolor key is the only test for a known player, and
                // args[0] is used as the YAML key exactly as typed, so its case must match the
                // stored entry.
                if (userData.contains(args[0] + ".chatcolor"))
                {
                    if (args[1].equalsIgnoreCase("off"))
                    {
                        // Off is stored as an empty string instead of removing the key, so the
                        // player still passes the contains check above the next time.
                        userData.set(args[0] + ".chatcolor", "");
                        p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Chat color of " + args[0] + " turned off");
                    } else
                    {
                        userData.set(args[0] + ".chatcolor", args[1]);
                        p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Chat color of " + args[0] + " changed to " + args[1]);
                    }
                } else
                {
                    p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
                }
            } else
            {
                // Returns before the save below, since nothing was changed in this branch.
                p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Only color codes are allowed here!");
                return true;
            }
        } else
        {
            p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission!");
        }

        // The save also runs after the permission and player-not-found messages, rewriting
        // unchanged data; an IOException here is dropped without any message.
        try
        {
            userData.save(userFile);
        } catch (IOException ignored)
        {

        }

        return true;
    }

    public boolean console()
    {
        // The cast relies on ChatManagement sending only ConsoleCommandSender instances to this
        // method.
        ConsoleCommandSender console = (ConsoleCommandSender) sender;

        YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);

        if (args.length < 2)
        {
            console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Usage: /colorchat <player> <color codes|off>");
            return true;
        }
        if (ChangeColor.isColorCode(args[1]))
        {
            if (userData.contains(args[0] + ".chatcolor"))
            {
                if (args[1].equalsIgnoreCase("off"))
                {
                    userData.set(args[0] + ".chatcolor", "");
                    console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Chat color of " + args[0] + " turned off");
                } else
                {
                    userData.set(args[0] + ".chatcolor", args[1]);
                    console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Chat color of " + args[0] + " changed to " + args[1]);
                }
            } else
            {
                console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
            }
        } else
        {
            console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Only color codes are allowed here!");
            return true;
        }

        try
        {
            userData.save(userFile);
        } catch (IOException ignored)
        {

        }
        return true;
    }

}
