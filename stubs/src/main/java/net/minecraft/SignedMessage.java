// Stand-in for Minecraft's SignedMessage: a player's chat line (no signing in the stand-in).
package net.minecraft;

import java.util.UUID;

public record SignedMessage(UUID sender, String content) {
    public String method_44862() {
        return content;
    }
}
