/*
 * Declares the melrotro extension's item types and attributes to the platform's persistence layer
 * through the AbstractTypeInitializer hooks. performCreateTypes registers seven payment info
 * types. performModifyTypes adds eight property attributes to those new types and to the existing
 * AbstractOrder and PaymentInfo types. performCreateObjects then sets type and attribute
 * properties on the same items, naming every attribute the previous hook created, so it depends on
 * those attributes already existing. Each attribute has a paired create method and set-properties
 * method, linked only by the type and attribute name strings, and performRemoveObjects does
 * nothing.
 */
package melrotro;

import com.taldavel.hybris.payment.wirecard.jalo.Click2PayPaymentInfo;
import com.taldavel.hybris.payment.wirecard.jalo.EpsPaymentInfo;
import com.taldavel.hybris.payment.wirecard.jalo.GiropayPaymentInfo;
import com.taldavel.hybris.payment.wirecard.jalo.IdealPaymentInfo;
import com.taldavel.hybris.payment.wirecard.jalo.PayboxPaymentInfo;
import com.taldavel.hybris.payment.wirecard.jalo.QuickPaymentInfo;
import com.taldavel.hybris.payment.wirecard.jalo.SofortBankingPaymentInfo;

import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.persistence.AbstractTypeInitializer;
import de.hybris.platform.persistence.ManagerEJB;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused","cast"})
public  class GeneratedTypeInitializer extends AbstractTypeInitializer
{
	/** Constructor of the 'TypeInitializer' for extension melrotro. */
	public GeneratedTypeInitializer(final ManagerEJB manager, final Map params)
	{
		// Passes the manager and parameter map to the base class unchanged; this class keeps no
		// state of its own.
		super( manager, params );
	}
	
	// Left empty, so this extension removes no objects at this step.
	@Override
	protected void performRemoveObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException 
	{
		// no removements
	}
	
	// Registers each new type by name, with its supertype name and its class from the jalo
	// package. Later steps look these types up by the same name strings, so a rename here must be
	// repeated in performCreateObjects and in the attribute methods.
	@Override
	protected final void performCreateTypes( final ManagerEJB manager, final Map params ) throws JaloBusinessException
	{
		// IdealPaymentInfo, SofortBankingPaymentInfo and GiropayPaymentInfo extend
		// DebitPaymentInfo, and every type gets the same remaining arguments, null and false
		// throughout.
		createItemType("IdealPaymentInfo", "DebitPaymentInfo", IdealPaymentInfo.class, null, false, null, false);
		createItemType("SofortBankingPaymentInfo", "DebitPaymentInfo", SofortBankingPaymentInfo.class, null, false, null, false);
		createItemType("GiropayPaymentInfo", "DebitPaymentInfo", GiropayPaymentInfo.class, null, false, null, false);
		// EpsPaymentInfo, QuickPaymentInfo, Click2PayPaymentInfo and PayboxPaymentInfo take
		// PaymentInfo as their supertype instead of DebitPaymentInfo.
		createItemType("EpsPaymentInfo", "PaymentInfo", EpsPaymentInfo.class, null, false, null, false);
		createItemType("QuickPaymentInfo", "PaymentInfo", QuickPaymentInfo.class, null, false, null, false);
		createItemType("Click2PayPaymentInfo", "PaymentInfo", Click2PayPaymentInfo.class, null, false, null, false);
		createItemType("PayboxPaymentInfo", "PaymentInfo", PayboxPaymentInfo.class, null, false, null, false);
	}
	
	// Three attributes go onto AbstractOrder and PaymentInfo, which this class does not create.
	// The other five go onto types registered in performCreateTypes, so those types must already
	// exist when this runs.
	@Override
	protected final void performModifyTypes( final ManagerEJB manager, final Map params ) throws JaloBusinessException
	{
		single_createattr_AbstractOrder_dataStorageId();
		single_createattr_PaymentInfo_gatewayContractNumber();
		single_createattr_PaymentInfo_gatewayReferenceNumber();
		single_createattr_IdealPaymentInfo_consumerCity();
		// securityCriteria is the only attribute here typed java.lang.Byte; the other seven are
		// java.lang.String.
		single_createattr_SofortBankingPaymentInfo_securityCriteria();
		single_createattr_Click2PayPaymentInfo_pan();
		single_createattr_Click2PayPaymentInfo_userName();
		single_createattr_PayboxPaymentInfo_payboxNumber();
	}
	
	// Applies settings type by type to the items from the two earlier hooks. AbstractOrder and
	// PaymentInfo go through changeMetaType, and the seven new types go through
	// setItemTypeProperties with identical flags. Each attribute's properties are set right after
	// its owning type. Every call gets a newly created empty customPropsMap, so no custom property
	// carries over from one type to the next. GiropayPaymentInfo, EpsPaymentInfo and
	// QuickPaymentInfo receive only type settings because they have no attributes of their own in
	// this class.
	@Override
	protected final void performCreateObjects( final ManagerEJB manager, final Map params ) throws JaloBusinessException
	{
		//MetaType
		Map customPropsMap = new HashMap();
		//MetaType change
		changeMetaType("AbstractOrder",null,customPropsMap);
		//MetaAttribute
		single_setAttributeProperties_AbstractOrder_dataStorageId();
		//MetaType
		 customPropsMap = new HashMap();
		//MetaType change
		changeMetaType("PaymentInfo",null,customPropsMap);
		//MetaAttribute
		single_setAttributeProperties_PaymentInfo_gatewayContractNumber();
		//MetaAttribute
		single_setAttributeProperties_PaymentInfo_gatewayReferenceNumber();
		//Type
		 customPropsMap = new HashMap();
		//Type change
		setItemTypeProperties("IdealPaymentInfo", false, true, true, null, customPropsMap);
		//MetaAttribute
		single_setAttributeProperties_IdealPaymentInfo_consumerCity();
		//Type
		 customPropsMap = new HashMap();
		//Type change
		setItemTypeProperties("SofortBankingPaymentInfo", false, true, true, null, customPropsMap);
		//MetaAttribute
		single_setAttributeProperties_SofortBankingPaymentInfo_securityCriteria();
		//Type
		 customPropsMap = new HashMap();
		//Type change
		setItemTypeProperties("GiropayPaymentInfo", false, true, true, null, customPropsMap);
		//Type
		 customPropsMap = new HashMap();
		//Type change
		setItemTypeProperties("EpsPaymentInfo", false, true, true, null, customPropsMap);
		//Type
		 customPropsMap = new HashMap();
		//Type change
		setItemTypeProperties("QuickPaymentInfo", false, true, true, null, customPropsMap);
		//Type
		 customPropsMap = new HashMap();
		//Type change
		setItemTypeProperties("Click2PayPaymentInfo", false, true, true, null, customPropsMap);
		//MetaAttribute
		single_setAttributeProperties_Click2PayPaymentInfo_pan();
		//MetaAttribute
		single_setAttributeProperties_Click2PayPaymentInfo_userName();
		//Type
		 customPropsMap = new HashMap();
		//Type change
		setItemTypeProperties("PayboxPaymentInfo", false, true, true, null, customPropsMap);
		//MetaAttribute
		single_setAttributeProperties_PayboxPaymentInfo_payboxNumber();
	}
	/**
	 * generated method - creates attribute 'dataStorageId' for type 'AbstractOrder'.
	 */
	
	public void single_createattr_AbstractOrder_dataStorageId() throws JaloBusinessException
	{
		// A null flag map is passed; the modifier argument 31 and the null arguments around it are
		// the same for all eight attributes in this class.
		Map attributeFlags = null;
		createPropertyAttribute( "AbstractOrder", "dataStorageId",null, "java.lang.String", 31, null,attributeFlags);
	}
	/**
	 * generated method - creates attribute 'gatewayContractNumber' for type 'PaymentInfo'.
	 */
	
	public void single_createattr_PaymentInfo_gatewayContractNumber() throws JaloBusinessException
	{
		Map attributeFlags = null;
		// gatewayContractNumber and gatewayReferenceNumber both land on PaymentInfo, so every
		// payment info subtype, including the seven declared here, inherits them.
		createPropertyAttribute( "PaymentInfo", "gatewayContractNumber",null, "java.lang.String", 31, null,attributeFlags);
	}
	/**
	 * generated method - creates attribute 'gatewayReferenceNumber' for type 'PaymentInfo'.
	 */
	
	public void single_createattr_PaymentInfo_gatewayReferenceNumber() throws JaloBusinessException
	{
		Map attributeFlags = null;
		createPropertyAttribute( "PaymentInfo", "gatewayReferenceNumber",null, "java.lang.String", 31, null,attributeFlags);
	}
	/**
	 * generated method - creates attribute 'consumerCity' for type 'IdealPaymentInfo'.
	 */
	
	public void single_createattr_IdealPaymentInfo_consumerCity() throws JaloBusinessException
	{
		Map attributeFlags = null;
		// consumerCity belongs to IdealPaymentInfo only, not to the other debit types.
		createPropertyAttribute( "IdealPaymentInfo", "consumerCity",null, "java.lang.String", 31, null,attributeFlags);
	}
	/**
	 * generated method - creates attribute 'securityCriteria' for type 'SofortBankingPaymentInfo'.
	 */
	
	public void single_createattr_SofortBankingPaymentInfo_securityCriteria() throws JaloBusinessException
	{
		Map attributeFlags = null;
		createPropertyAttribute( "SofortBankingPaymentInfo", "securityCriteria",null, "java.lang.Byte", 31, null,attributeFlags);
	}
	/**
	 * generated method - creates attribute 'pan' for type 'Click2PayPaymentInfo'.
	 */
	
	public void single_createattr_Click2PayPaymentInfo_pan() throws JaloBusinessException
	{
		Map attributeFlags = null;
		// pan and userName are the two attributes on Click2PayPaymentInfo, and each has its own
		// create and set-properties method.
		createPropertyAttribute( "Click2PayPaymentInfo", "pan",null, "java.lang.String", 31, null,attributeFlags);
	}
	/**
	 * generated method - creates attribute 'userName' for type 'Click2PayPaymentInfo'.
	 */
	
	public void single_createattr_Click2PayPaymentInfo_userName() throws JaloBusinessException
	{
		Map attributeFlags = null;
		createPropertyAttribute( "Click2PayPaymentInfo", "userName",null, "java.lang.String", 31, null,attributeFlags);
	}
	/**
	 * generated method - creates attribute 'payboxNumber' for type 'PayboxPaymentInfo'.
	 */
	
	public void single_createattr_PayboxPaymentInfo_payboxNumber() throws JaloBusinessException
	{
		Map attributeFlags = null;
		// This is the last attribute created by performModifyTypes; its properties are applied at
		// the very end of performCreateObjects.
		createPropertyAttribute( "PayboxPaymentInfo", "payboxNumber",null, "java.lang.String", 31, null,attributeFlags);
	}
	/**
	 * generated method - setting properties for attribute 'dataStorageId' of type 'AbstractOrder'.
	 */
	
	public void single_setAttributeProperties_AbstractOrder_dataStorageId() throws JaloBusinessException
	{
	Map customPropsMap = new HashMap();
	// Uses the same boolean and null arguments as every other attribute in this class, so all
	// eight attributes end up with identical property settings.
	setAttributeProperties("AbstractOrder", "dataStorageId", false, null, null, null, true, true, null, customPropsMap, null);	
	}
	/**
	 * generated method - setting properties for attribute 'gatewayContractNumber' of type 'PaymentInfo'.
	 */
	
	public void single_setAttributeProperties_PaymentInfo_gatewayContractNumber() throws JaloBusinessException
	{
	Map customPropsMap = new HashMap();
	// Must name the same type and attribute as
	// single_createattr_PaymentInfo_gatewayContractNumber, because the two methods are linked only
	// by these strings.
	setAttributeProperties("PaymentInfo", "gatewayContractNumber", false, null, null, null, true, true, null, customPropsMap, null);	
	}
	/**
	 * generated method - setting properties for attribute 'gatewayReferenceNumber' of type 'PaymentInfo'.
	 */
	
	public void single_setAttributeProperties_PaymentInfo_gatewayReferenceNumber() throws JaloBusinessException
	{
	Map customPropsMap = new HashMap();
	setAttributeProperties("PaymentInfo", "gatewayReferenceNumber", false, null, null, null, true, true, null, customPropsMap, null);	
	}
	/**
	 * generated method - setting properties for attribute 'consumerCity' of type 'IdealPaymentInfo'.
	 */
	
	public void single_setAttributeProperties_IdealPaymentInfo_consumerCity() throws JaloBusinessException
	{
	Map customPropsMap = new HashMap();
	setAttributeProperties("IdealPaymentInfo", "consumerCity", false, null, null, null, true, true, null, customPropsMap, null);	
	}
	/**
	 * generated method - setting properties for attribute 'securityCriteria' of type 'SofortBankingPaymentInfo'.
	 */
	
	public void single_setAttributeProperties_SofortBankingPaymentInfo_securityCriteria() throws JaloBusinessException
	{
	Map customPropsMap = new HashMap();
	// Sets properties on the Byte attribute with the same arguments used for the String ones; its
	// value type is fixed only where it is created.
	setAttributeProperties("SofortBankingPaymentInfo", "securityCriteria", false, null, null, null, true, true, null, customPropsMap, null);	
	}
	/**
	 * generated method - setting properties for attribute 'pan' of type 'Click2PayPaymentInfo'.
	 */
	
	public void single_setAttributeProperties_Click2PayPaymentInfo_pan() throws JaloBusinessException
	{
	Map customPropsMap = new HashMap();
	setAttributeProperties("Click2PayPaymentInfo", "pan", false, null, null, null, true, true, null, customPropsMap, null);	
	}
	/**
	 * generated method - setting properties for attribute 'userName' of type 'Click2PayPaymentInfo'.
	 */
	
	public void single_setAttributeProperties_Click2PayPaymentInfo_userName() throws JaloBusinessException
	{
	Map customPropsMap = new HashMap();
	setAttributeProperties("Click2PayPaymentInfo", "userName", false, null, null, null, true, true, null, customPropsMap, null);	
	}
	/**
	 * generated method - setting properties for attribute 'payboxNumber' of type 'PayboxPaymentInfo'.
	 */
	
	public void single_setAttributeProperties_PayboxPaymentInfo_payboxNumber() throws JaloBusinessException
	{
	Map customPropsMap = new HashMap();
	// This is the last call made by performCreateObjects.
	setAttributeProperties("PayboxPaymentInfo", "payboxNumber", false, null, null, null, true, true, null, customPropsMap, null);	
	}
	
}
