/* Stand-in of the e-commerce platform: marks a class, and its methods, that the system initialization calls. */
package de.hybris.platform.core.initialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface SystemSetup
{
	String extension() default "";

	Type type() default Type.ESSENTIAL;

	Process process() default Process.ALL;

	enum Type
	{
		ESSENTIAL, PROJECT
	}

	enum Process
	{
		INIT, UPDATE, ALL
	}
}
