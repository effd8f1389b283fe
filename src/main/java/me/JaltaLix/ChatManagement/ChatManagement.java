/*
 * Bukkit plugin entry point that, on enable, writes default settings into config.yml, makes sure
 * the shared userdata.yml file exists and creates the join and chat listeners. Commands reach
 * onCommand, which matches the command name case-insensitively and builds a fresh command object
 * for each call, passing the sender, the arguments and the plugin itself so the command can read
 * configuration and reach the server. Player senders are sent to the command's execute method and
 * console senders to its console method. The shown command classes load and save userdata.yml
 * themselves, so this class holds no per-user state.
 */
package me.JaltaLix.ChatManagement;

import java.io.File;
import java.io.IOException;

import me.JaltaLix.ChatManagement.Commands.CommandCOLORCHAT;
import me.JaltaLix.ChatManagement.Commands.CommandMUTE;
import me.JaltaLix.ChatManagement.Commands.CommandNICK;
import me.JaltaLix.ChatManagement.Commands.CommandPREFIX;
import me.micrac.ChatManagement.CommandSAY;
import me.micrac.ChatManagement.CommandSUFFIX;
import me.micrac.ChatManagement.CommandTELL;
import me.micrac.ChatManagement.PlayerChatListener;
import me.micrac.ChatManagement.PlayerJoinListener;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatManagement extends JavaPlugin
{

    public void onEnable()
    {

        // Runs before registerEvents so the defaults and the userdata.yml file are in place before
        // the listeners are created.
        loadConfig();

        registerEvents();

        System.out.println("[ChatManagement] Enabled");
    }

    public void onDisable()
    {
        System.out.println("[ChatManagement] Disabled");
    }

    /**
     * The fallback return true at the end covers unmatched names and senders that are neither a
     * Player nor the console, such as a command block, so those calls are silently ignored instead
     * of Bukkit printing the plugin.yml usage text it shows when onCommand returns false.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLable, String[] args)
    {
        if (sender instanceof Player)
        {
            if (cmd.getName().equalsIgnoreCase("nick"))
            {
                return (new CommandNICK(sender, args, this)).execute();
            }

            if (cmd.getName().equalsIgnoreCase("tell") || cmd.getName().equalsIgnoreCase("t"))
            {
                return (new CommandTELL(sender, args, this)).execute();
            }

            if (cmd.getName().equalsIgnoreCase("prefix"))
            {
                return (new CommandPREFIX(sender, args, this)).execute();
            }

            if (cmd.getName().equalsIgnoreCase("suffix"))
            {
                return (new CommandSUFFIX(sender, args, this)).execute();
            }
            if (cmd.getName().equalsIgnoreCase("mute"))
            {
                return (new CommandMUTE(sender, args, this)).execute();
            }
            if (cmd.getName().equalsIgnoreCase("colorchat") || cmd.getName().equalsIgnoreCase("cc"))
            {
                return (new CommandCOLORCHAT(sender, args, this)).execute();
            }
            if (cmd.getName().equalsIgnoreCase("say"))
            {
                return (new CommandSAY(sender, args, this)).execute();
            }

        }

        // Console senders are routed to each command's console() variant instead of execute(),
        // since there is no calling player to cast to.
        if (sender instanceof ConsoleCommandSender)
        {

            if (cmd.getName().equalsIgnoreCase("nick"))
            {
                return (new CommandNICK(sender, args, this)).console();
            }

            if (cmd.getName().equalsIgnoreCase("tell") || cmd.getName().equalsIgnoreCase("t"))
            {
                return (new CommandTELL(sender, args, this)).console();
            }

            if (cmd.getName().equalsIgnoreCase("prefix"))
            {
                return (new CommandPREFIX(sender, args, this)).console();
            }

            if (cmd.getName().equalsIgnoreCase("suffix"))
            {
                return (new CommandSUFFIX(sender, args, this)).console();
            }
            if (cmd.getName().equalsIgnoreCase("mute"))
            {
                return (new CommandMUTE(sender, args, this)).console();
            }
            if (cmd.getName().equalsIgnoreCase("colorchat"))
            {
                return (new CommandCOLORCHAT(sender, args, this)).console();
            }
            if (cmd.getName().equalsIgnoreCase("say"))
            {
                return (new CommandSAY(sender, args, this)).console();
            }

        }

        return true;
    }

    /**
     * addDefault only registers fallback values; copyDefaults(true) followed by saveConfig writes
     * any missing keys into config.yml and keeps values already set there. For example, a config
     * lacking config.nicknameprefix gains that key with "~" on the next start.
     */
    public void loadConfig()
    {

        getConfig().addDefault("config.playerchatformat", "%prefix%<%name%>%suffix% %message%");
        getConfig().addDefault("config.privatechatformat", "[%name%]: %message%");
        getConfig().addDefault("config.consolename", "&7&oCONSOLE");
        getConfig().addDefault("config.mutemessage", true);
        getConfig().addDefault("config.disabletellonmute", true);
        getConfig().addDefault("config.spyonspys", false);
        getConfig().addDefault("config.nicknameprefix", "~");

        getConfig().options().copyDefaults(true);
        saveConfig();

        // The path is relative to the server's working directory and is the same path the command
        // classes hard-code, so all of them read and write this one file.
        File file = new File("plugins/ChatManagement/userdata.yml");

        if (!file.exists())
        {
            try
            {
                // createNewFile throws IOException if the parent folder does not exist; the catch
                // only prints a line and enabling continues.
                file.createNewFile();
            } catch (IOException e)
            {
                System.out.println("Error while trying to create nicknames.yml");
            }
        }

    }

    /**
     * The listener objects are created and not stored here; each constructor receives the plugin
     * instance.
     */
    public void registerEvents()
    {
        new PlayerJoinListener(this);
        new PlayerChatListener(this);
    }

}
