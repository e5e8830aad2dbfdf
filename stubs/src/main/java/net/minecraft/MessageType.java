// Stand-in for Minecraft's MessageType: only its Parameters (the kind of message and the sender's name).
package net.minecraft;

public final class MessageType {
    private MessageType() {
    }

    public record Parameters(String type, class_2561 name) {
    }
}
