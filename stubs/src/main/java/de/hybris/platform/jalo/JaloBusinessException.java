/* Stand-in of the e-commerce platform: a business rule of the type system was broken. */
package de.hybris.platform.jalo;

public class JaloBusinessException extends Exception
{
	public JaloBusinessException(final String message)
	{
		super(message);
	}
}
