// Stand-in for Minecraft's MessageType: only its Parameters, passed to chat listeners (the stand-in has one kind of message).
package net.minecraft;

public final class MessageType {
    private MessageType() {
    }

    public record Parameters() {
    }
}
