// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api.events;

import lombok.Value;


@Value
public class ChatMessage
{
	String message;
}
