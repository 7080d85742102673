package com.taldavel.hybris.payment.core.validation;

/**
 * A validation message: its level and the key of its text.
 */
public class Message
{
	public enum Level
	{
		ERROR
	}

	private final Level level;
	private final String key;

	public Message(final Level level, final String key)
	{
		this.level = level;
		this.key = key;
	}

	public String getKey()
	{
		return key;
	}

	@Override
	public String toString()
	{
		return level + " " + key;
	}
}
