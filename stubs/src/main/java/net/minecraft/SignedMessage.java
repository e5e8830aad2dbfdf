// Stand-in for Minecraft's SignedMessage: a player's chat line (no signing in the stand-in).
package net.minecraft;

public record SignedMessage(String content) {
    public String method_44862() {
        return content;
    }
}
