// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;

public class Static
{
	@Getter
	@Setter
	private static Client client;
}
