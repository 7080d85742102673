/* Stand-in of the e-commerce platform: generates unique keys. */
package de.hybris.platform.servicelayer.keygenerator;

public interface KeyGenerator
{
	Object generate();
}
