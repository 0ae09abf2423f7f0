/*
 * Retained at run time, so TaskManager.describe can read it from a task's class by reflection.
 */
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a task: a higher priority runs first; a blocking task that acts ends the tick; a registered task
 * receives the event bus's events while its plugin runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	/**
	 * Tasks with the default priority of 0 run after every task with a positive priority.
	 */
	int priority() default 0;

	boolean blocking() default false;

	boolean register() default false;
}
