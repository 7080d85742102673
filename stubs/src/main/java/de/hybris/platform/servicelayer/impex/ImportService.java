/*
 * Stand-in of the e-commerce platform: reads an ImpEx file (header lines "MODE Type;attribute;...", value lines
 * ";value;...", comments "#") and reports what it imports; it stores nothing.
 */
package de.hybris.platform.servicelayer.impex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImportService
{
	private static final Pattern HEADER = Pattern.compile("(INSERT|INSERT_UPDATE|UPDATE|REMOVE)\\s+(\\w+)\\s*;(.*)");

	public void importData(final String name, final InputStream impex) throws IOException
	{
		System.out.println("Importing " + name); //NOSONAR
		final BufferedReader reader = new BufferedReader(new InputStreamReader(impex, StandardCharsets.UTF_8));
		String header = null;
		int lineNumber = 0;
		for (String line = reader.readLine(); line != null; line = reader.readLine())
		{
			lineNumber++;
			line = line.trim();
			final Matcher matcher = HEADER.matcher(line);
			if (line.isEmpty() || line.startsWith("#"))
			{
				continue;
			}
			if (matcher.matches())
			{
				header = matcher.group(2);
				System.out.println("  " + matcher.group(1) + " " + header + " [" + matcher.group(3).replace(';', ',') + "]"); //NOSONAR
			}
			else if (line.startsWith(";") && header != null)
			{
				System.out.println("    " + header + ": " + line.substring(1).replace(";", " | ")); //NOSONAR
			}
			else
			{
				// A macro line such as $name=value ends the import here, though the platform's
				// ImpEx defines the macro and goes on.
				throw new IOException(name + " line " + lineNumber + ": neither a header nor a value line of a header: " + line);
			}
		}
	}
}
