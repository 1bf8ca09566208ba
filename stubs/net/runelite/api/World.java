// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api;

import lombok.Value;

@Value
public class World
{
	int id;
	boolean members;
	boolean normal;
}
