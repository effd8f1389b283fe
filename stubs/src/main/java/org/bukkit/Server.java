// Stand-in for a Bukkit server: loads the plug-in through plugin.yml and runs a console on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, String> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final JavaPlugin plugin;

    @SuppressWarnings("unchecked")
    public Server() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, command) -> {
            commands.put(name, name);
            for (Object alias : (List<?>) command.getOrDefault("aliases", List.of())) commands.put(alias.toString(), name);
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File("plugins", (String) description.get("name")));
        plugin.onEnable();
    }

    /**
     * Only exact names, ignoring case, are found here; Bukkit's getPlayer also matches the start
     * of a name.
     */
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : () -> name;
    }

    public Collection<Player> getOnlinePlayers() { return players.values(); }

    public PluginManager getPluginManager() { return pluginManager; }

    public void broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        String name = commands.get(words[0].toLowerCase());
        if (name == null) {
            sender.sendMessage("Unknown command");
            return;
        }
        try {
            // The result of onCommand is ignored here, so a false return shows no usage text as
            // Bukkit would.
            plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            System.err.println(e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    /** One console line: "join NAME [PERMISSION...]", "NAME: /COMMAND ARGS", "NAME: TEXT", or a console command. */
    public void line(String line) {
        String[] words = line.trim().split(" +");
        Player player = words[0].endsWith(":") ? getPlayer(words[0].substring(0, words[0].length() - 1)) : null;
        if (words[0].equals("join") && words.length > 1) {
            player = new Player(words[1], Arrays.copyOfRange(words, 2, words.length));
            players.put(player.getName().toLowerCase(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (player == null) {
            dispatchCommand(console, line);
        } else {
            String text = line.substring(line.indexOf(':') + 1).trim();
            if (text.startsWith("/")) {
                dispatchCommand(player, text);
                return;
            }
            // The chat event runs on the calling thread here, whereas Bukkit fires it
            // asynchronously for player chat.
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
            pluginManager.callEvent(chat);
            if (!chat.isCancelled()) broadcastMessage(String.format(chat.getFormat(), player.getDisplayName(), chat.getMessage()));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) server.line(line);
        server.plugin.onDisable();
    }
}
