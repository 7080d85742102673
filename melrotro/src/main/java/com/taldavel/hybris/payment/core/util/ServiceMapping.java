package com.taldavel.hybris.payment.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a key of the shop to the value that a service knows it by.
 */
public class ServiceMapping<K, V>
{
	private final Map<K, V> mapping = new HashMap<K, V>();

	public void addMapping(final K key, final V serviceValue)
	{
		mapping.put(key, serviceValue);
	}

	/**
	 * @return the service's value, or null when the key is not mapped
	 */
	public V toService(final K key)
	{
		return mapping.get(key);
	}
}
