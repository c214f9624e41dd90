// Stand-in for Minecraft's chat formatting codes: each prints as the section sign and its code.
package net.minecraft.util;

public enum EnumChatFormatting {
    GOLD('6'), GRAY('7'), DARK_GRAY('8'), GREEN('a'), AQUA('b'), RED('c');

    private final String text;

    EnumChatFormatting(char code) {
        text = "\u00a7" + code;
    }

    @Override
    public String toString() {
        return text;
    }
}
