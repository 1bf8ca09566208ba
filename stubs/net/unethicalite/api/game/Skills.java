// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Skills
{
	public static int getLevel(Skill skill)
	{
		return Static.getClient().getLevels().getOrDefault(skill, 1);
	}

	public static int getBoostedLevel(Skill skill)
	{
		return Static.getClient().getBoostedLevels().getOrDefault(skill, getLevel(skill));
	}
}
