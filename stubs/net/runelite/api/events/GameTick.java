// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.api.events;

public class GameTick
{
}
