/*
 * Translates &-prefixed colour codes into section-sign codes, and accepts an argument that is
 * "off" or only such codes.
 */
package me.JaltaLix.ChatManagement;

import org.bukkit.ChatColor;

public class ChangeColor
{

    public static String change(String text)
    {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static boolean isColorCode(String code)
    {
        return code.equalsIgnoreCase("off") || code.matches("(?i)(&[0-9a-fk-or])+");
    }

}
