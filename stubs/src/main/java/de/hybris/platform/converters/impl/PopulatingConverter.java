/* Stand-in of the e-commerce platform: a converter that creates the target class and runs its populators in order. */
package de.hybris.platform.converters.impl;

import de.hybris.platform.converters.Populator;
import de.hybris.platform.servicelayer.dto.converter.ConversionException;
import de.hybris.platform.servicelayer.dto.converter.Converter;

import java.util.List;

public class PopulatingConverter<S, T> implements Converter<S, T>
{
	private Class<T> targetClass;
	private List<Populator<S, T>> populators = List.of();

	@Override
	public T convert(final S source) throws ConversionException
	{
		final T target;
		try
		{
			target = targetClass.getDeclaredConstructor().newInstance();
		}
		catch (final ReflectiveOperationException e)
		{
			throw new ConversionException("cannot create " + targetClass.getName(), e);
		}
		for (final Populator<S, T> populator : populators)
		{
			populator.populate(source, target);
		}
		return target;
	}

	public void setTargetClass(final Class<T> targetClass)
	{
		this.targetClass = targetClass;
	}

	public void setPopulators(final List<Populator<S, T>> populators)
	{
		this.populators = populators;
	}
}
