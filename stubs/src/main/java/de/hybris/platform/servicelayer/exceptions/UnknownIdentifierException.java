/* Stand-in of the e-commerce platform: no item has the given identifier. */
package de.hybris.platform.servicelayer.exceptions;

public class UnknownIdentifierException extends RuntimeException
{
	public UnknownIdentifierException(final String message)
	{
		super(message);
	}
}
