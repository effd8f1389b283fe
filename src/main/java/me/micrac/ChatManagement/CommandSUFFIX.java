/*
 * Runs the /suffix command through CommandPREFIX, only setting the inherited type field to
 * "suffix" after the parent constructor.
 */
package me.micrac.ChatManagement;

import me.JaltaLix.ChatManagement.ChatManagement;
import me.JaltaLix.ChatManagement.Commands.CommandPREFIX;

import org.bukkit.command.CommandSender;

public class CommandSUFFIX extends CommandPREFIX
{

    public CommandSUFFIX(CommandSender sender, String[] args, ChatManagement plugin)
    {
        super(sender, args, plugin);
        type = "suffix";
    }

}
