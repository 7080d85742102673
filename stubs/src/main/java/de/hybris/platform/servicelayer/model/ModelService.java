/*
 * Stand-in of the e-commerce platform: models are plain beans that live in memory, so creating one instantiates
 * its class and saving one writes nothing.
 */
package de.hybris.platform.servicelayer.model;

public class ModelService
{
	public <T> T create(final Class<T> modelClass)
	{
		try
		{
			return modelClass.getDeclaredConstructor().newInstance();
		}
		catch (final ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("cannot create a model of " + modelClass.getName(), e);
		}
	}

	public void save(final Object model)
	{
		// in memory: nothing to write
	}

	public void saveAll(final Object... models)
	{
		for (final Object model : models)
		{
			save(model);
		}
	}
}
