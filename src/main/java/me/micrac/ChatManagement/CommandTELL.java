/*
 * Sends a private message from a player or the console to one online player, formatted with
 * config.privatechatformat and with & codes translated. execute checks the tell permission before
 * calling tell. When config.disabletellonmute is on, it also checks the sender's muted flag in
 * userdata.yml; console skips both checks. tell shows the target only the sender's name, while the
 * sender and every spy see "sender -> target".
 */
package me.micrac.ChatManagement;

import java.io.File;
import java.util.Arrays;

import me.JaltaLix.ChatManagement.ChangeColor;
import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandTELL
{
    CommandSender sender;
    String[] args;
    ChatManagement plugin;
    File userFile = new File("plugins/ChatManagement/userdata.yml");

    public CommandTELL(CommandSender sender, String[] args, ChatManagement plugin)
    {
        this.sender = sender;
        this.args = args;
        this.plugin = plugin;
    }

    public boolean execute()
    {
        Player p = (Player) sender;

        if (!p.hasPermission("chatmanagement.tell") && !p.hasPermission("chatmanagement.*"))
        {
            p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission!");
        } else if (plugin.getConfig().getBoolean("config.disabletellonmute") && YamlConfiguration.loadConfiguration(userFile).getBoolean(p.getName() + ".muted"))
        {
            p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You are muted!");
        } else
        {
            tell(p.getDisplayName());
        }
        return true;
    }

    public boolean console()
    {
        tell(plugin.getConfig().getString("config.consolename"));
        return true;
    }

    private void tell(String name)
    {
        // Fewer than two arguments leave target null without a lookup, and the message below then
        // picks the usage text over "Player not found".
        Player target = args.length < 2 ? null : plugin.getServer().getPlayer(args[0]);

        if (target == null)
        {
            sender.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + (args.length < 2 ? "Usage: /tell <player> <message>" : "Player not found"));
            return;
        }

        String format = plugin.getConfig().getString("config.privatechatformat");
        // Everything after the player name, rejoined with single spaces.
        String message = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        // With the format "[%name%]: %message%", Alice telling Bob "hi" gives "[Alice -> Bob]: hi"
        // for Alice and the spies, and "[Alice]: hi" for Bob.
        String sent = ChangeColor.change(format.replace("%name%", name + " -> " + target.getDisplayName()).replace("%message%", message));

        target.sendMessage(ChangeColor.change(format.replace("%name%", name).replace("%message%", message)));
        sender.sendMessage(sent);

        // A sender holding chatmanagement.spy hides the message from all other spies unless
        // config.spyonspys is true.
        if (sender.hasPermission("chatmanagement.spy") && !plugin.getConfig().getBoolean("config.spyonspys"))
        {
            return;
        }
        for (Player spy : plugin.getServer().getOnlinePlayers())
        {
            // Sender and target already have their copy.
            if (spy != sender && spy != target && spy.hasPermission("chatmanagement.spy"))
            {
                spy.sendMessage(sent);
            }
        }
    }

}
