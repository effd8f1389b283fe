/*
 * Manages nicknames: it stores the chosen nickname under <name>.nickname in userdata.yml and, for
 * online players, applies it as the display name prefixed with config.nicknameprefix. A nickname
 * equal to the player's own name, ignoring case, turns the nickname off by resetting the display
 * name to the real name. execute handles players, with one argument for the sender and two for
 * another player under the others permission; console always needs a target and a nickname. The
 * field initializer loads the user data when the object is built, and console reloads it.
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

public class CommandNICK
{
    CommandSender sender;
    String[] args;
    ChatManagement plugin;
    File userFile = new File("plugins/ChatManagement/userdata.yml");
    /**
     * Loaded once per command object; since a new object is built per command, this is a fresh
     * read each time.
     */
    YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);
    String nickprefix;

    public CommandNICK(CommandSender sender, String[] args, ChatManagement plugin)
    {
        this.sender = sender;
        this.args = args;
        this.plugin = plugin;

        // With the default "~" from loadConfig, the nickname Bob becomes the display name ~Bob.
        nickprefix = this.plugin.getConfig().getString("config.nicknameprefix");
    }

    public boolean execute()
    {
        final Player p = (Player) sender;

        // Any one of the three permissions lets the sender set their own nickname; the others
        // permission is checked again for the two-argument form.
        if (p.hasPermission("chatmanagement.nick") || p.hasPermission("chatmanagement.nick.others") || p.hasPermission("chatmanagement.*"))
        {

            if (args.length == 1)
            {

                // The comparison ignores case, so player Steve typing /nick steve also resets the
                // display name to Steve.
                if (args[0].equalsIgnoreCase(p.getName()))
                {
                    p.setDisplayName(p.getName());
                    p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your nickname has been turned off");
                } else
                {
                    p.setDisplayName(nickprefix + args[0]);
                    p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your nickname has been changed to " + ChatColor.YELLOW + nickprefix + ChangeColor.change(args[0]));
                }
                // The nickname is stored even when it equals the player's name, so the off state
                // is kept as a nickname matching the name instead of a removed key.
                userData.set(p.getName() + ".nickname", args[0]);

                try
                {
                    userData.save(userFile);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                return true;
            }
            // Zero arguments, three or more, or two without an others permission all fall to the
            // else branch and its others-permission message.
            if (args.length == 2 && (p.hasPermission("chatmanagement.nick.others") || p.hasPermission("chatmanagement.*")))
            {

                // Only players that already have a nickname entry can be targeted; the lookup uses
                // args[0] as typed, while the write below uses the name the server returns for the
                // player.
                if (userData.contains(args[0] + ".nickname"))
                {

                    // getOfflinePlayer resolves a name whether or not the player is online;
                    // isOnline then decides whether the display name can be changed right away.
                    OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);

                    userData.set(target.getName() + ".nickname", args[1]);

                    if (target.isOnline())
                    {
                        Player t = (Player) target;

                        if (args[1].equalsIgnoreCase(target.getName()))
                        {
                            t.setDisplayName(target.getName());
                            p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You changed the nickname of " + target.getName() + " turned off");
                        } else
                        {
                            t.setDisplayName(nickprefix + args[1]);
                            p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You changed the nickname of " + target.getName() + " to " + ChatColor.YELLOW + nickprefix + ChangeColor.change(args[1]));
                        }
                    }

                    // The target is notified only when it is someone other than the sender, so
                    // setting your own nickname through the two-argument form sends one message.
                    if (!p.getName().equalsIgnoreCase(target.getName()))
                    {
                        if (target.isOnline())
                        {
                            Player t = (Player) target;
                            t.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your nickname has been changed to " + ChatColor.YELLOW + nickprefix + ChangeColor.change(args[1]));
                        }
                    }
                } else
                {
                    p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found!");
                }

                // Saved even when the player was not found, rewriting unchanged data.
                try
                {
                    userData.save(userFile);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

            } else
            {
                p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission to change nicknames of other players!");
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

        // Replaces the copy loaded by the field initializer with a fresh read.
        userData = YamlConfiguration.loadConfiguration(userFile);


        if (args.length < 2)
        {
            console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Usage: /nick <player> <nickname>");
            return true;
        }
        // Unlike execute, the key is written using args[0] as typed, and an offline target only
        // has its stored nickname changed.
        if (userData.contains(args[0] + ".nickname"))
        {

            OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);

            userData.set(args[0] + ".nickname", args[1]);

            console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You changed the nickname of " + args[0] + " to " + ChatColor.YELLOW + ChangeColor.change(args[1]));

            if (target.isOnline())
            {
                Player t = (Player) target;
                // Same off rule as execute: a nickname equal to the target's name, ignoring case,
                // resets the display name, and anything else gets the prefix.
                t.setDisplayName(args[1].equalsIgnoreCase(target.getName()) ? target.getName() : nickprefix + args[1]);
                t.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your nickname has been changed to " + ChatColor.YELLOW + ChangeColor.change(args[1]));
            }

            try
            {
                userData.save(userFile);
            } catch (IOException e)
            {
                e.printStackTrace();
            }

        } else
        {
            console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
        }


        return true;
    }

}
