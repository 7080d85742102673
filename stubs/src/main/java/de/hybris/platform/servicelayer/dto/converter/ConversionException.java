/* Stand-in of the e-commerce platform: a conversion between a model and its data failed. */
package de.hybris.platform.servicelayer.dto.converter;

public class ConversionException extends RuntimeException
{
	public ConversionException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
