// Stand-in for Fabric API's ServerMessageEvents: CHAT_MESSAGE fires after a player's chat line was broadcast.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.MessageType;
import net.minecraft.SignedMessage;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ServerMessageEvents {
    private ServerMessageEvents() {
    }

    public interface ChatMessage {
        void onChatMessage(SignedMessage message, class_3222 sender, MessageType.Parameters params);
    }

    public static final Event<ChatMessage> CHAT_MESSAGE = Event.create(list -> (message, sender, params) -> {
        for (ChatMessage c : list) c.onChatMessage(message, sender, params);
    });

    /** The console's chat line: shown to every player as "<name> text", then CHAT_MESSAGE fires. */
    public static void fireChat(class_3222 sender, String text) {
        class_2561 name = sender.method_5477();
        class_2561 line = class_2561.method_43470("<").method_10852(name).method_27693("> " + text);
        var server = sender.method_5682();
        if (server != null) server.method_3760().method_14571().forEach(p -> p.method_43496(line));
        else sender.method_43496(line);
        CHAT_MESSAGE.invoker().onChatMessage(new SignedMessage(text), sender,
                new MessageType.Parameters());
    }
}
