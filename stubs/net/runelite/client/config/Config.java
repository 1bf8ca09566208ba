// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.config;

public interface Config
{
}
