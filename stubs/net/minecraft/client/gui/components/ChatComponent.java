// Stand-in for Minecraft's chat window: prints each message on its own line of standard output.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    public void addMessage(Component message) {
        System.out.println("[chat " + message.getStyle() + "] " + message);
    }
}
