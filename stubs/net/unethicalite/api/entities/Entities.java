// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import net.unethicalite.api.Locatable;

class Entities
{
	static <T extends Locatable> T nearest(List<T> entities, Predicate<? super T> filter)
	{
		Locatable local = Players.getLocal();
		return entities.stream().filter(filter).min(Comparator.comparingInt(e -> e.distanceTo(local))).orElse(null);
	}
}
