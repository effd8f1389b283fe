/*
 * Stores a chat prefix per player in userdata.yml under <name>.prefix. Every YAML key, permission
 * node and message word is built from the type field, so changing that field changes all three
 * together. execute lets a player set their own entry with one argument, or another player's entry
 * with two if an others permission is held. console takes a target and a value and notifies the
 * target if online. In both methods another player can only be changed if they already have an
 * entry.
 */
package me.JaltaLix.ChatManagement.Commands;

import java.io.File;
import java.io.IOException;

import me.JaltaLix.ChatManagement.ChangeColor;
import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandPREFIX
{
    CommandSender sender;
    String[] args;
    ChatManagement plugin;
    File userFile = new File("plugins/ChatManagement/userdata.yml");
    YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);
    /**
     * With type "prefix" the nodes are chatmanagement.prefix and chatmanagement.prefix.others, and
     * the key for player Alex is Alex.prefix.
     */
    protected String type = "prefix";

    public CommandPREFIX(CommandSender sender, String[] args, ChatManagement plugin)
    {
        this.sender = sender;
        this.args = args;
        this.plugin = plugin;
    }

    public boolean execute()
    {
        Player p = (Player) sender;

        if (p.hasPermission("chatmanagement." + type) || p.hasPermission("chatmanagement." + type + ".others") || p.hasPermission("chatmanagement.*"))
        {

            // One argument sets the sender's own entry without checking that it exists, creating
            // it if absent, which is one way a player becomes findable for the two-argument and
            // console forms.
            if (args.length == 1)
            {
                p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your " + type + " has been changed to " + ChatColor.YELLOW + ChangeColor.change(args[0]));

                userData.set(p.getName() + "." + type, args[0]);
                try
                {
                    userData.save(userFile);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                return true;
            }

            // Zero arguments, three or more, or two without an others permission all end in the
            // others-permission message.
            if (args.length == 2 && (p.hasPermission("chatmanagement." + type + ".others") || p.hasPermission("chatmanagement.*")))
            {

                // Existence of the key is the only player check, and names are matched as typed,
                // case included, against the YAML keys.
                if (userData.contains(args[0] + "." + type))
                {
                    OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);

                    userData.set(args[0] + "." + type, args[1]);

                    if (!p.getName().equalsIgnoreCase(target.getName()))
                    {
                        if (target.isOnline())
                        {
                            Player t = (Player) target;
                            t.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your " + type + " has been changed to " + ChatColor.YELLOW + args[1]);
                        }
                    }
                    p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You changed the " + type + " of " + target.getName() + " to " + ChatColor.YELLOW + ChangeColor.change(args[1]));

                } else
                {
                    p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
                }

                // Saves whether or not the player was found.
                try
                {
                    userData.save(userFile);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

            } else
            {
                p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission to change the " + type + " of other players!");
            }

        } else
        {
            p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission!");
        }

        return true;
    }

    public boolean console()
    {
        ConsoleCommandSender console = (ConsoleCommandSender) sender;

        // Discards the data loaded by the field initializer and reads the file again.
        userData = YamlConfiguration.loadConfiguration(userFile);

        if (args.length < 2)
        {
            console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Usage: /" + type + " <player> <" + type + ">");
            return true;
        }
        if (userData.contains(args[0] + "." + type))
        {
            // The outer catch turns any exception from the lookup, messages or cast into Player
            // not found; the save's IOException is caught separately and only printed.
            try
            {
                OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);

                userData.set(args[0] + "." + type, args[1]);

                console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You changed the " + type + " of " + args[0] + " to " + ChatColor.YELLOW + ChangeColor.change(args[1]));

                if (target.isOnline())
                {
                    Player t = (Player) target;
                    t.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your " + type + " has been changed to " + ChatColor.YELLOW + ChangeColor.change(args[1]));
                }

                try
                {
                    userData.save(userFile);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            } catch (Exception e)
            {
                console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
            }

        } else
        {
            console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
        }

        return true;
    }

}
