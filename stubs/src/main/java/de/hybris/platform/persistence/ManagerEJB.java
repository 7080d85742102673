/*
 * Stand-in of the e-commerce platform: the type system's store, in memory. It knows the platform's own types that
 * extensions build on and records the item types and attributes that a type initializer creates.
 */
package de.hybris.platform.persistence;

import de.hybris.platform.jalo.JaloBusinessException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ManagerEJB
{
	private static final Set<String> PLATFORM_TYPES = Set.of("Item", "AbstractOrder", "PaymentInfo", "DebitPaymentInfo");

	/** created item type code to its super type code */
	private final Map<String, String> createdTypes = new LinkedHashMap<>();
	/** "Type.attribute" to the attribute's Java class */
	private final Map<String, String> createdAttributes = new LinkedHashMap<>();

	void createItemType(final String code, final String superTypeCode) throws JaloBusinessException
	{
		checkType(superTypeCode);
		if (PLATFORM_TYPES.contains(code) || createdTypes.putIfAbsent(code, superTypeCode) != null)
		{
			throw new JaloBusinessException("type already exists: " + code);
		}
	}

	void createAttribute(final String typeCode, final String qualifier, final String javaClass) throws JaloBusinessException
	{
		checkType(typeCode);
		if (createdAttributes.putIfAbsent(typeCode + "." + qualifier, javaClass) != null)
		{
			throw new JaloBusinessException("attribute already exists: " + typeCode + "." + qualifier);
		}
	}

	void checkAttribute(final String typeCode, final String qualifier) throws JaloBusinessException
	{
		if (!createdAttributes.containsKey(typeCode + "." + qualifier))
		{
			throw new JaloBusinessException("unknown attribute: " + typeCode + "." + qualifier);
		}
	}

	void checkType(final String typeCode) throws JaloBusinessException
	{
		if (!PLATFORM_TYPES.contains(typeCode) && !createdTypes.containsKey(typeCode))
		{
			throw new JaloBusinessException("unknown type: " + typeCode);
		}
	}

	public Map<String, String> getCreatedTypes()
	{
		return createdTypes;
	}

	public Map<String, String> getCreatedAttributes()
	{
		return createdAttributes;
	}
}
