package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Must be present on every task class, because both the manager and the plugin read it without a
 * null check.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	/**
	 * Tasks with a higher priority run first in a pass.
	 */
	int priority() default 0;

	/**
	 * A blocking task that acted ends the pass.
	 */
	boolean blocking() default false;

	/**
	 * The task is registered on the event bus while the plugin runs.
	 */
	boolean register() default false;
}
