/*
 * Stand-in of the e-commerce platform: base of an extension's generated type initializer. initialize() runs its
 * steps in the platform's order (remove objects, create types, modify types, create objects) against the type
 * system's store.
 */
package de.hybris.platform.persistence;

import de.hybris.platform.jalo.JaloBusinessException;

import java.util.Map;

public abstract class AbstractTypeInitializer
{
	private final ManagerEJB manager;
	private final Map<?, ?> params;

	protected AbstractTypeInitializer(final ManagerEJB manager, final Map<?, ?> params)
	{
		this.manager = manager;
		this.params = params;
	}

	public void initialize() throws JaloBusinessException
	{
		performRemoveObjects(manager, params);
		performCreateTypes(manager, params);
		performModifyTypes(manager, params);
		performCreateObjects(manager, params);
	}

	protected abstract void performRemoveObjects(ManagerEJB manager, Map params) throws JaloBusinessException;

	protected abstract void performCreateTypes(ManagerEJB manager, Map params) throws JaloBusinessException;

	protected abstract void performModifyTypes(ManagerEJB manager, Map params) throws JaloBusinessException;

	protected abstract void performCreateObjects(ManagerEJB manager, Map params) throws JaloBusinessException;

	/**
	 * Only the code and the super type reach the store here; the jalo class, deployment and the
	 * singleton and abstract flags are ignored, though the platform applies them to the new type.
	 */
	protected void createItemType(final String code, final String superTypeCode, final Class<?> jaloClass, final String deployment,
			final boolean singleton, final String jaloClassName, final boolean abstractType) throws JaloBusinessException
	{
		manager.createItemType(code, superTypeCode);
	}

	protected void createPropertyAttribute(final String typeCode, final String qualifier, final String persistenceQualifier,
			final String javaClass, final int modifiers, final Object defaultValue, final Map attributeFlags) throws JaloBusinessException
	{
		// Only the qualifier and the Java class are kept; modifiers, default value and attribute
		// flags are ignored.
		manager.createAttribute(typeCode, qualifier, javaClass);
	}

	protected void changeMetaType(final String typeCode, final String metaTypeCode, final Map customProperties)
			throws JaloBusinessException
	{
		// Like the two property setters below, this only checks that the type or attribute exists;
		// the platform applies the given settings.
		manager.checkType(typeCode);
	}

	protected void setItemTypeProperties(final String typeCode, final boolean singleton, final boolean jaloOnly,
			final boolean propertyTableStatus, final String description, final Map customProperties) throws JaloBusinessException
	{
		manager.checkType(typeCode);
	}

	protected void setAttributeProperties(final String typeCode, final String qualifier, final boolean unique, final Object defaultValue,
			final String defaultValueDefinition, final String description, final boolean optional, final boolean search,
			final String localizedName, final Map customProperties, final String persistenceType) throws JaloBusinessException
	{
		manager.checkAttribute(typeCode, qualifier);
	}
}
