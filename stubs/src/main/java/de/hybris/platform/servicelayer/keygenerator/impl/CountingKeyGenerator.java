/* Stand-in of the e-commerce platform: counts up from 1, each key padded with zeros to eight digits. */
package de.hybris.platform.servicelayer.keygenerator.impl;

import de.hybris.platform.servicelayer.keygenerator.KeyGenerator;

import java.util.concurrent.atomic.AtomicLong;

public class CountingKeyGenerator implements KeyGenerator
{
	private final AtomicLong next = new AtomicLong(1);

	@Override
	public Object generate()
	{
		return String.format("%08d", next.getAndIncrement());
	}
}
