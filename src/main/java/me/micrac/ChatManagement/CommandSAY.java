/*
 * Broadcasts a message to every online player and the console, headed by the speaker's name in
 * brackets, with & colour codes translated. execute serves player senders after a permission check
 * and uses their display name. console serves the console and takes the name from
 * config.consolename.
 */
package me.micrac.ChatManagement;

import me.JaltaLix.ChatManagement.ChangeColor;
import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSAY
{
    CommandSender sender;
    String[] args;
    ChatManagement plugin;

    public CommandSAY(CommandSender sender, String[] args, ChatManagement plugin)
    {
        this.sender = sender;
        this.args = args;
        this.plugin = plugin;
    }

    public boolean execute()
    {
        // Casts without a check, so execute must only be called for Player senders.
        Player p = (Player) sender;

        if (p.hasPermission("chatmanagement.say") || p.hasPermission("chatmanagement.*"))
        {
            return say(p.getDisplayName());
        }
        p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission!");
        return true;
    }

    public boolean console()
    {
        return say(plugin.getConfig().getString("config.consolename"));
    }

    private boolean say(String name)
    {
        if (args.length == 0)
        {
            sender.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Usage: /say <message>");
        } else
        {
            // Translation covers the name as well as the text; Alice saying "hello &aall"
            // broadcasts "[Alice] hello §aall".
            plugin.getServer().broadcastMessage(ChangeColor.change("[" + name + "] " + String.join(" ", args)));
        }
        return true;
    }

}
