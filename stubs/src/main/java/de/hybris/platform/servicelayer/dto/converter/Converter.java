/* Stand-in of the e-commerce platform: converts a source into a new target. */
package de.hybris.platform.servicelayer.dto.converter;

public interface Converter<S, T>
{
	T convert(S source) throws ConversionException;
}
