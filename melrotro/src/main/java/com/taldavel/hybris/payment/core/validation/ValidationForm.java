package com.taldavel.hybris.payment.core.validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The field values of a checkout form and the messages that its validation adds.
 */
public class ValidationForm
{
	private final Map<String, String> fieldValues;
	private final List<Message> messages = new ArrayList<Message>();

	public ValidationForm(final Map<String, String> fieldValues)
	{
		this.fieldValues = fieldValues;
	}

	public String getFieldValue(final String name)
	{
		return fieldValues.get(name);
	}

	public void addMessage(final Message.Level level, final String key)
	{
		messages.add(new Message(level, key));
	}

	public List<Message> getMessages()
	{
		return messages;
	}
}
