/* Stand-in of the e-commerce platform: copies values from a source into a target. */
package de.hybris.platform.converters;

import de.hybris.platform.servicelayer.dto.converter.ConversionException;

public interface Populator<S, T>
{
	void populate(S source, T target) throws ConversionException;
}
