/* Stand-in of the e-commerce platform: marks the method that lists a system setup's options. */
package de.hybris.platform.core.initialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SystemSetupParameterMethod
{
}
