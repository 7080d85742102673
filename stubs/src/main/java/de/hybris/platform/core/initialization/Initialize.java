/*
 * Stand-in of the e-commerce platform: the system initialization. It starts the master tenant, runs the
 * GeneratedTypeInitializer of each configured extension that has one and prints the item types and attributes
 * created, then calls the @SystemSetup methods of the tenant's beans whose class is marked for a selected extension
 * (those named on the command line, else all configured ones), ESSENTIAL before PROJECT, and lists their options.
 */
package de.hybris.platform.core.initialization;

import de.hybris.platform.core.Registry;
import de.hybris.platform.persistence.AbstractTypeInitializer;
import de.hybris.platform.persistence.ManagerEJB;
import de.hybris.platform.util.RedeployUtilities;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Initialize
{
	private Initialize()
	{
	}

	public static void main(final String[] args) throws Exception
	{
		Registry.activateStandaloneMode();
		Registry.activateMasterTenant();
		try
		{
			final ManagerEJB manager = new ManagerEJB();
			for (final String extension : Registry.getExtensionNames())
			{
				final Class<?> initializer;
				try
				{
					initializer = Class.forName(extension + ".GeneratedTypeInitializer");
				}
				catch (final ClassNotFoundException e)
				{
					continue;
				}
				System.out.println("Type initializer of " + extension); //NOSONAR
				((AbstractTypeInitializer) initializer.getConstructor(ManagerEJB.class, Map.class).newInstance(manager, Map.of())).initialize();
			}
			manager.getCreatedTypes().forEach((type, superType) -> System.out.println("  type " + type + " extends " + superType)); //NOSONAR
			manager.getCreatedAttributes().forEach((attribute, javaClass) -> System.out.println("  attribute " + attribute + " : " + javaClass)); //NOSONAR

			final List<String> selected = args.length == 0 ? Registry.getExtensionNames() : List.of(args);
			final Map<String, Object> setups = new LinkedHashMap<>(Registry.getApplicationContext().getBeansWithAnnotation(SystemSetup.class));
			setups.values().removeIf(setup -> !selected.contains(setup.getClass().getAnnotation(SystemSetup.class).extension()));
			for (final Map.Entry<String, Object> setup : setups.entrySet())
			{
				final StringBuilder options = new StringBuilder();
				for (final Method method : setup.getValue().getClass().getMethods())
				{
					if (method.isAnnotationPresent(SystemSetupParameterMethod.class))
					{
						for (final Object option : (Iterable<?>) method.invoke(setup.getValue()))
						{
							options.append(' ').append(((SystemSetupParameter) option).getKey());
						}
					}
				}
				System.out.println("Options of " + setup.getKey() + ":" + (options.length() == 0 ? " none" : options)); //NOSONAR
			}
			for (final SystemSetup.Type type : SystemSetup.Type.values())
			{
				for (final Map.Entry<String, Object> setup : setups.entrySet())
				{
					for (final Method method : setup.getValue().getClass().getMethods())
					{
						final SystemSetup step = method.getAnnotation(SystemSetup.class);
						if (step != null && step.type() == type && step.process() != SystemSetup.Process.UPDATE)
						{
							System.out.println(type + " setup " + setup.getKey() + "." + method.getName()); //NOSONAR
							method.invoke(setup.getValue(), new SystemSetupContext());
						}
					}
				}
			}
			System.out.println("Initialization done"); //NOSONAR
		}
		finally
		{
			RedeployUtilities.shutdown();
		}
	}
}
