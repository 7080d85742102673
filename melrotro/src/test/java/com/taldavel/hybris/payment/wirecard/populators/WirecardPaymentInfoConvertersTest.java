/*
 * Runs the payment info converters and the card brand check as the master tenant wires them;
 * startTenant activates the tenant before every test. Forward conversion fills one model of each
 * type and reads the matching slot of PaymentInfoData. Reverse conversion fetches converter beans
 * by payment mode name and converts an empty source container. The brand check runs
 * PaymentExtProviderService.validate over a table of brand and method pairs and collects the pairs
 * it refuses.
 */
package com.taldavel.hybris.payment.wirecard.populators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.taldavel.hybris.payment.core.converter.PaymentReverseConverterSourceContainer;
import com.taldavel.hybris.payment.core.data.PaymentInfoData;
import com.taldavel.hybris.payment.core.model.PaymentMethodModel;
import com.taldavel.hybris.payment.core.services.PaymentExtProviderService;
import com.taldavel.hybris.payment.core.validation.ValidationForm;
import com.taldavel.hybris.payment.wirecard.model.Click2PayPaymentInfoModel;
import com.taldavel.hybris.payment.wirecard.model.EpsPaymentInfoModel;
import com.taldavel.hybris.payment.wirecard.model.GiropayPaymentInfoModel;
import com.taldavel.hybris.payment.wirecard.model.IdealPaymentInfoModel;
import com.taldavel.hybris.payment.wirecard.model.PayboxPaymentInfoModel;
import com.taldavel.hybris.payment.wirecard.model.SofortBankingPaymentInfoModel;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.order.payment.CreditCardPaymentInfoModel;
import de.hybris.platform.core.model.order.payment.DebitPaymentInfoModel;
import de.hybris.platform.core.model.order.payment.PaymentInfoModel;
import de.hybris.platform.servicelayer.dto.converter.Converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * The payment info's data for the account pages, the payment info from the checkout form and the card brand rule,
 * through the beans of the tenant.
 */
public class WirecardPaymentInfoConvertersTest
{
	private Converter<PaymentInfoModel, PaymentInfoData> converter;

	@Before
	@SuppressWarnings("unchecked")
	public void startTenant()
	{
		Registry.activateStandaloneMode();
		Registry.activateMasterTenant();
		// The bean is fetched by name with the raw Converter type, which is why the unchecked
		// warning is suppressed.
		converter = Registry.getApplicationContext().getBean("wirecardPaymentInfoConverter", Converter.class);
	}

	/**
	 * Fills the owner and IBAN shared by every DebitPaymentInfoModel subtype and returns the same
	 * instance, so a call can wrap a constructor inline.
	 */
	private static <T extends DebitPaymentInfoModel> T bank(final T info)
	{
		info.setBaOwner("Erika Mustermann");
		info.setIban("DE02120300000000202051");
		return info;
	}

	@Test
	public void eachTypeLandsInItsOwnSlot()
	{
		final IdealPaymentInfoModel ideal = bank(new IdealPaymentInfoModel());
		ideal.setConsumerCity("Utrecht");
		final PaymentInfoData idealData = converter.convert(ideal);
		assertEquals("Utrecht", idealData.getIdeal().getConsumerCity());
		assertEquals("DE02120300000000202051", idealData.getIdeal().getIban());
		// Only the slot for the model's type is filled; the sofortueberweisung slot stays null for
		// an iDEAL model.
		assertNull(idealData.getSofortueberweisung());

		assertEquals("Erika Mustermann", converter.convert(bank(new SofortBankingPaymentInfoModel())).getSofortueberweisung().getBaOwner());
		assertEquals("Erika Mustermann", converter.convert(bank(new GiropayPaymentInfoModel())).getGiropay().getBaOwner());

		final Click2PayPaymentInfoModel click2Pay = new Click2PayPaymentInfoModel();
		click2Pay.setPan("4111");
		click2Pay.setUserName("erika");
		// Click2Pay's pan goes to the data's accountCode and userName to username, and Paybox's
		// number also ends up in accountCode.
		assertEquals("4111", converter.convert(click2Pay).getClick2pay().getAccountCode());
		assertEquals("erika", converter.convert(click2Pay).getClick2pay().getUsername());
		final PayboxPaymentInfoModel paybox = new PayboxPaymentInfoModel();
		paybox.setPayboxNumber("0176");
		assertEquals("0176", converter.convert(paybox).getPaybox().getAccountCode());

		// A plain credit card info converts without error but leaves the ideal slot empty, while
		// EpsPaymentInfoModel makes the converter throw IllegalStateException.
		assertNull(converter.convert(new CreditCardPaymentInfoModel()).getIdeal());
		assertThrows(IllegalStateException.class, () -> converter.convert(new EpsPaymentInfoModel()));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void reverseConvertersSetTheBankPlaceholders()
	{
		final PaymentReverseConverterSourceContainer source = new PaymentReverseConverterSourceContainer();
		// Bean names are mode + "PaymentInfoReverseConverter", so "ideal" looks up
		// idealPaymentInfoReverseConverter.
		for (final String mode : List.of("ideal", "sofortueberweisung"))
		{
			final DebitPaymentInfoModel info = (DebitPaymentInfoModel) Registry.getApplicationContext()
					.getBean(mode + "PaymentInfoReverseConverter", Converter.class).convert(source);
			// Both debit converters set account number, bank ID, owner and bank to a single space,
			// even from an empty source container.
			assertEquals(List.of(" ", " ", " ", " "), List.of(info.getAccountNumber(), info.getBankIDNumber(), info.getBaOwner(), info.getBank()));
		}
		// Class equality means the result must be exactly CreditCardPaymentInfoModel and not a
		// subclass.
		final Object card = Registry.getApplicationContext().getBean("creditcardPaymentInfoReverseConverter", Converter.class).convert(source);
		assertEquals(CreditCardPaymentInfoModel.class, card.getClass());
	}

	@Test
	public void cardBrandMustFitTheMethod()
	{
		final PaymentExtProviderService provider = Registry.getApplicationContext().getBean(PaymentExtProviderService.class);
		final List<String> refused = new ArrayList<String>();
		// Each case is brand, then method text; a ':' in the method text splits it into code and
		// payment mode, and without one the mode is creditcard. For example, "VbV" is refused for
		// WC_VbV while "Verified by VISA" and Visa pass, and Visa is refused for WC_ELV but passes
		// for the paypal mode, as does a null brand.
		final String[][] cases = { { "Visa", "WC_Visa" }, { "Verified by VISA", "WC_VbV" }, { "Visa", "WC_VbV" }, { "Mastercard", "WC_MCSC" },
				{ "Maestro", "WC_MAESTRO" }, { "Maestro", "WC_MC" }, { "MasterCard", "WC_Visa" }, { "Visa", "WC_MAESTRO" }, { "VbV", "WC_VbV" },
				{ "Visa", "WC_ELV" }, { "Visa", "WC_PAYPAL:paypal" }, { null, "WC_PAYPAL:paypal" } };
		for (final String[] brandAndMethod : cases)
		{
			final PaymentMethodModel method = new PaymentMethodModel();
			method.setCode(brandAndMethod[1].split(":")[0]);
			method.setPaymentMode(brandAndMethod[1].contains(":") ? brandAndMethod[1].split(":")[1] : "creditcard");
			final Map<String, String> fields = new HashMap<String, String>();
			fields.put("psp.brand", brandAndMethod[0]);
			final ValidationForm form = new ValidationForm(fields);
			provider.validate(method, form);
			if (!form.getMessages().isEmpty())
			{
				// Only the first message is read, and it must carry the invalid card type key.
				assertEquals("payment.creditcard.cardType.invalid", form.getMessages().get(0).getKey());
				refused.add(brandAndMethod[0] + "/" + brandAndMethod[1]);
			}
		}
		// Refused pairs are appended as the loop reaches them, so the expected list follows the
		// order of the case table.
		assertEquals(List.of("Maestro/WC_MC", "MasterCard/WC_Visa", "Visa/WC_MAESTRO", "VbV/WC_VbV", "Visa/WC_ELV"), refused);
	}
}
