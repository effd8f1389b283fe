// Stand-in for the Bukkit API: the server console.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    /**
     * Holds no permissions here, while Bukkit's console is an operator.
     */
    public ConsoleCommandSender() { super("CONSOLE"); }
}
