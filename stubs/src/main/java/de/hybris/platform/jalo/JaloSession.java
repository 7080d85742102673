/* Stand-in of the e-commerce platform: the session of the current thread, opened for the anonymous user. */
package de.hybris.platform.jalo;

import de.hybris.platform.core.Registry;

import java.util.UUID;

public final class JaloSession
{
	private static final ThreadLocal<JaloSession> CURRENT = new ThreadLocal<>();

	private final String sessionID = UUID.randomUUID().toString();

	private JaloSession()
	{
	}

	public static JaloSession getCurrentSession()
	{
		Registry.getApplicationContext();
		if (CURRENT.get() == null)
		{
			CURRENT.set(new JaloSession());
		}
		return CURRENT.get();
	}

	public String getSessionID()
	{
		return sessionID;
	}

	public String getUser()
	{
		return "anonymous";
	}
}
