/*
 * Drives the plug-in end to end through the stub Server, feeding it lines such as "join NAME
 * PERM...", "NAME: /command args" or plain chat. It then checks the messages each sender received
 * and the values saved to userdata.yml. Before every test, the config and user files are deleted
 * and a new Server is built, which loads plugin.yml and enables the plug-in. The expected strings
 * also pin default config values, such as the "~" nickname prefix and the chat formats.
 */
package me.JaltaLix.ChatManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class ChatManagementTest
{
    File userFile = new File("plugins/ChatManagement/userdata.yml");
    Server server;

    @Before
    public void start() throws Exception
    {
        // Deleted before the Server is built, because enabling the plug-in is what writes both
        // files again.
        new File("plugins/ChatManagement/config.yml").delete();
        userFile.delete();
        server = new Server();
    }

    /**
     * Lines run in order, so a player's join must come before that player's commands or chat.
     */
    void run(String... lines)
    {
        for (String line : lines)
        {
            server.line(line);
        }
    }

    String last(String name)
    {
        // "CONSOLE" selects the console; any other name must belong to a joined player, or the
        // lookup gives null and the next line throws.
        CommandSender sender = name.equals("CONSOLE") ? server.console : server.getPlayer(name);
        // An empty string when nothing was received lets contains checks fail with a readable
        // message.
        return sender.messages.isEmpty() ? "" : sender.messages.get(sender.messages.size() - 1);
    }

    void lastHas(String name, String text)
    {
        // The actual last message becomes the failure text, showing what arrived instead.
        assertTrue(last(name), last(name).contains(text));
    }

    String user(String path)
    {
        // Reads the file from disk each time, so it sees only what commands saved; a missing path
        // gives null.
        return YamlConfiguration.loadConfiguration(userFile).getString(path);
    }

    @Test
    public void enableWritesDefaultConfigAndUserdata()
    {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/ChatManagement/config.yml"));
        // Every key the plug-in reads from config.yml must exist under "config." right after
        // enabling.
        for (String key : "playerchatformat privatechatformat consolename mutemessage disabletellonmute spyonspys nicknameprefix".split(" "))
        {
            assertTrue(key, config.contains("config." + key));
        }
        assertTrue(userFile.exists());
    }

    @Test
    public void nick()
    {
        // Alice may rename herself, Bob may rename others, and Carol holds no permission; "~" is
        // the default nickname prefix.
        run("join Alice chatmanagement.nick", "join Bob chatmanagement.nick.others", "join Carol", "Alice: /nick Ali");
        assertEquals("~Ali", server.getPlayer("Alice").getDisplayName());
        run("Bob: /nick Alice Al");
        assertEquals("Al", user("Alice.nickname"));
        lastHas("Alice", "~Al");
        run("Alice: /nick Bob B");
        lastHas("Alice", "You don't have permission to change nicknames");
        run("Carol: /nick C");
        lastHas("Carol", "You don't have permission!");
        // Lines without a "NAME:" run as console commands; an unknown name such as Zed reports
        // "Player not found".
        run("nick Bob Bobby", "nick Zed Z");
        assertEquals("~Bobby", server.getPlayer("Bob").getDisplayName());
        lastHas("CONSOLE", "Player not found");
        run("nick Bob");
        lastHas("CONSOLE", "Usage");
    }

    @Test
    public void tell()
    {
        // The % in the message checks that percent signs pass through private messages unchanged.
        run("join Alice chatmanagement.tell", "join Bob", "join Spy chatmanagement.spy", "Alice: /t Bob hi 100%");
        assertEquals("[Alice]: hi 100%", last("Bob"));
        assertEquals("[Alice -> Bob]: hi 100%", last("Alice"));
        assertEquals("[Alice -> Bob]: hi 100%", last("Spy"));
        run("tell Alice yo");
        // The console's name comes from config.consolename and keeps its formatting codes.
        assertEquals("[\u00a77\u00a7oCONSOLE]: yo", last("Alice"));
        run("Alice: /tell Zed x", "Bob: /tell Alice x");
        lastHas("Alice", "Player not found");
        lastHas("Bob", "You don't have permission!");
    }

    @Test
    public void spyTellIsHiddenFromSpiesAndMutedCannotTell()
    {
        // Spy holds both tell and spy, so Other, also a spy, receives nothing while spyonspys
        // keeps its default.
        run("join Spy chatmanagement.tell chatmanagement.spy", "join Other chatmanagement.spy", "join Bob", "Spy: /tell Bob psst");
        assertTrue(server.getPlayer("Other").messages.isEmpty());
        // The console mutes Spy, and with disabletellonmute on by default the second tell is
        // refused, so Bob's last message stays "psst".
        run("mute Spy", "Spy: /tell Bob again");
        lastHas("Spy", "You are muted!");
        assertEquals("[Spy]: psst", last("Bob"));
    }

    @Test
    public void prefixAndSuffix()
    {
        // The console sets Bob's suffix although the stub console holds no permissions at all.
        run("join Alice chatmanagement.prefix.others chatmanagement.suffix", "join Bob", "Alice: /prefix Bob &c[B]", "Alice: /suffix !", "suffix Bob ?");
        assertEquals("&c[B]", user("Bob.prefix"));
        assertEquals("!", user("Alice.suffix"));
        assertEquals("?", user("Bob.suffix"));
        // Alice may change only her own suffix, Bob holds nothing, and the console names an
        // unknown player.
        run("Alice: /suffix Bob x", "Bob: /prefix x", "prefix Zed x");
        lastHas("Alice", "permission to change the suffix of other players");
        lastHas("Bob", "You don't have permission!");
        lastHas("CONSOLE", "Player not found");
        run("suffix");
        lastHas("CONSOLE", "Usage: /suffix");
    }

    @Test
    public void mute()
    {
        // The first mute stores true and tells Bob; the console's mute then toggles it back to
        // false.
        run("join Alice chatmanagement.mute", "join Bob", "Alice: /mute Bob");
        assertEquals("true", user("Bob.muted"));
        lastHas("Bob", "You have been muted");
        run("mute Bob", "Bob: /mute Alice", "Alice: /mute Zed");
        assertEquals("false", user("Bob.muted"));
        lastHas("Bob", "You don't have permission!");
        lastHas("Alice", "Player not found");
        run("Alice: /mute");
        lastHas("Alice", "Usage");
    }

    @Test
    public void colorchat()
    {
        // /cc reaches colorchat, and the codes are stored untranslated.
        run("join Alice chatmanagement.colorchat", "Alice: /cc Alice &l&b");
        assertEquals("&l&b", user("Alice.chatcolor"));
        run("Alice: /cc Alice blue");
        lastHas("Alice", "Only color codes");
        // "off" clears the stored colour to an empty string.
        run("colorchat Alice off");
        assertEquals("", user("Alice.chatcolor"));
        run("Alice: /cc Alice", "colorchat Alice");
        lastHas("Alice", "Usage");
        lastHas("CONSOLE", "Usage");
    }

    @Test
    public void say()
    {
        run("join Alice chatmanagement.say", "join Bob", "Alice: /say hello &aall");
        // The broadcast reaches the console as well as the players, with & codes translated.
        assertEquals("[Alice] hello \u00a7aall", last("Bob"));
        assertEquals("[Alice] hello \u00a7aall", last("CONSOLE"));
        run("say hi", "Bob: /say x");
        assertEquals("[\u00a77\u00a7oCONSOLE] hi", last("Alice"));
        lastHas("Bob", "You don't have permission!");
    }

    @Test
    public void joinCreatesEntryAndRestoresNickname() throws Exception
    {
        run("join Alice chatmanagement.nick");
        assertEquals("false", user("Alice.muted"));
        run("Alice: /nick Ali");
        // A new Server without the @Before reset acts as a restart; userdata.yml keeps the
        // nickname, so rejoining restores it even without nick permission.
        server = new Server();
        run("join Alice");
        assertEquals("~Ali", server.getPlayer("Alice").getDisplayName());
    }

    @Test
    public void chatCarriesPrefixNicknameSuffixAndColor()
    {
        run("join Alice", "join Bob", "prefix Alice [A]", "suffix Alice !", "colorchat Alice &c", "nick Alice Ali", "Alice: 100% sure");
        // The default player format gives prefix, the display name in angle brackets, then suffix
        // before the coloured message; "100%" checks the %% escape.
        assertEquals("[A]<~Ali>! \u00a7c100% sure", last("Bob"));
    }

    @Test
    public void mutedChatReachesNobody()
    {
        run("join Alice", "join Bob", "mute Alice", "Alice: hello");
        // A cancelled chat is never broadcast, and the muted notice shows mutemessage defaults to
        // true.
        assertTrue(server.getPlayer("Bob").messages.isEmpty());
        lastHas("Alice", "You are muted!");
    }

}
