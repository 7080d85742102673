/*
 * Runs one checkout from the command line the way a storefront would, against the payment service
 * provider bean taken from the platform's Spring context. checkout builds a cart from the items,
 * validates the card form, attaches an empty payment info made by the payment mode's reverse
 * converter, then calls initPaymentSelection and initPayment. It opens the returned redirect URL
 * with the customer's answer and feeds the parsed reply to processCallback. The PSP status
 * recorded under the request id decides whether an order is placed and captured. When the callback
 * asks to persist the payment info, a second cart is paid with it through initPayment alone.
 */
package com.taldavel.hybris.payment.wirecard.example;

import com.taldavel.hybris.payment.core.converter.PaymentReverseConverterSourceContainer;
import com.taldavel.hybris.payment.core.data.BankPaymentInfoData;
import com.taldavel.hybris.payment.core.data.PaymentInfoData;
import com.taldavel.hybris.payment.core.enums.PaymentPspStatusTypeEnum;
import com.taldavel.hybris.payment.core.model.PaymentMethodModel;
import com.taldavel.hybris.payment.core.model.PaymentServiceProviderModel;
import com.taldavel.hybris.payment.core.services.PaymentExtException;
import com.taldavel.hybris.payment.core.services.PaymentExtProviderService;
import com.taldavel.hybris.payment.core.services.PaymentPspStatusService;
import com.taldavel.hybris.payment.core.validation.ValidationForm;
import com.taldavel.hybris.payment.wirecard.constants.MelrotroConstants;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.enums.OrderStatus;
import de.hybris.platform.core.model.order.AbstractOrderEntryModel;
import de.hybris.platform.core.model.order.AbstractOrderModel;
import de.hybris.platform.core.model.order.CartModel;
import de.hybris.platform.core.model.order.OrderModel;
import de.hybris.platform.core.model.order.payment.PaymentInfoModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.user.AddressModel;
import de.hybris.platform.payment.enums.PaymentTransactionType;
import de.hybris.platform.payment.model.PaymentTransactionEntryModel;
import de.hybris.platform.payment.model.PaymentTransactionModel;
import de.hybris.platform.servicelayer.dto.converter.Converter;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.util.RedeployUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.context.ApplicationContext;

/**
 * Plays the storefront for one checkout with the Wirecard provider, against the Wirecard service that the
 * configuration names (the stand-in, see README).
 *
 * <pre>
 * WirecardCheckoutExample METHOD ANSWER CURRENCY ITEM...
 *   METHOD   a payment method code, e.g. WC_Visa, WC_SOFORTUEBERWEISUNG, WC_PAYPAL
 *   ANSWER   the customer's answer at the payment page: SUCCESS, CANCEL, FAILURE or PENDING, then the fields the
 *            customer entered, URL-encoded, e.g. SUCCESS,brand=Visa or SUCCESS,senderAccountOwner=Erika+Mustermann
 *   ITEM     product:quantity:total price, e.g. camera:1:99.90
 * </pre>
 */
public final class WirecardCheckoutExample
{
	/**
	 * Client address and browser string handed to initPaymentSelection and to both initPayment
	 * calls, as a real customer's request would carry them.
	 */
	private static final String IP_ADDRESS = "127.0.0.1";
	private static final String USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) WirecardCheckoutExample";
	/**
	 * Added to every cart's total before the item prices and stored as the cart's delivery cost.
	 */
	private static final double DELIVERY_COST = 5.0;
	/** payment modes of the methods that are not paid by card */
	private static final Map<String, String> MODES = Map.of("WC_PAYPAL", "paypal", "WC_SOFORTUEBERWEISUNG", "sofortueberweisung",
			"WC_GIROPAY", "giropay", "WC_PBX", "paybox", "WC_C2P", "click2pay", "WC_QUICK", "quick", "WC_ELV", "directdebit",
			"WC_SEPA-DD", "directdebit");

	/**
	 * Spring context from the platform registry; converters and the i18n service are looked up in
	 * it by name or type at each use.
	 */
	private final ApplicationContext context;
	private final PaymentExtProviderService provider;
	/**
	 * Statuses are read from this bean's maps, so only what the provider records on the same
	 * instance shows up here.
	 */
	private final PaymentPspStatusService pspStatusService;

	private WirecardCheckoutExample(final ApplicationContext context)
	{
		this.context = context;
		this.provider = context.getBean("wirecardPaymentExtProviderService", PaymentExtProviderService.class);
		// Looked up by type, which needs exactly one bean of that type in the context.
		this.pspStatusService = context.getBean(PaymentPspStatusService.class);
	}

	public static void main(final String[] args) throws Exception
	{
		if (args.length < 4)
		{
			System.err.println("usage: WirecardCheckoutExample METHOD ANSWER CURRENCY ITEM..."); //NOSONAR
			System.exit(2);
		}
		// Standalone mode and the master tenant have to be active before the registry hands out
		// its application context.
		Registry.activateStandaloneMode();
		Registry.activateMasterTenant();
		final boolean paid;
		try
		{
			// An exception from checkout still passes through the finally block, so the platform
			// is shut down before it propagates.
			paid = new WirecardCheckoutExample(Registry.getApplicationContext()).checkout(args);
		}
		finally
		{
			RedeployUtilities.shutdown();
		}
		// Exit code 0 unless the card form was refused; a failed or canceled payment still exits
		// with 0.
		System.exit(paid ? 0 : 1);
	}

	/**
	 * @return false when the card form is refused
	 */
	@SuppressWarnings("unchecked")
	private boolean checkout(final String[] args) throws IOException
	{
		final PaymentMethodModel paymentMethod = new PaymentMethodModel();
		paymentMethod.setCode(args[0]);
		// Codes missing from MODES, such as WC_Visa, fall back to creditcard, the mode that the
		// core's validate passes on to validateCreditCard.
		paymentMethod.setPaymentMode(MODES.getOrDefault(args[0], "creditcard"));
		// For SUCCESS,brand=Visa this gives [SUCCESS, brand=Visa]: element 0 is the outcome, the
		// rest are URL-encoded fields.
		final String[] answer = args[1].split(",");
		final CartModel cart = createCart(args[2], List.of(args).subList(3, args.length));
		System.out.println("Cart " + cart.getCode() + ": " + cart.getTotalPrice() + " " + args[2] + ", paid by " + args[0]); //NOSONAR

		// the checkout form: the card's brand is what the customer entered
		final Map<String, String> fields = new HashMap<String, String>();
		// Only brand= fields reach the form; other fields matter only for the callback below, and
		// a repeated brand keeps the last one.
		for (int i = 1; i < answer.length; i++)
		{
			if (answer[i].startsWith("brand="))
			{
				fields.put(MelrotroConstants.WirecardUserData.WirecardCreditCard.BRAND,
						URLDecoder.decode(answer[i].substring("brand=".length()), StandardCharsets.UTF_8));
			}
		}
		final ValidationForm form = new ValidationForm(fields);
		provider.validate(paymentMethod, form);
		// The provider refuses a form by adding messages to it, not by throwing.
		if (!form.getMessages().isEmpty())
		{
			System.out.println("Payment form refused: " + form.getMessages()); //NOSONAR
			return false;
		}
		// The converter is found by naming convention, e.g. payment mode creditcard gives
		// creditcardPaymentInfoReverseConverter.
		final String converterName = paymentMethod.getPaymentMode() + "PaymentInfoReverseConverter";
		if (!context.containsBean(converterName))
		{
			throw new IllegalArgumentException("no payment info can be created for the payment mode " + paymentMethod.getPaymentMode());
		}
		final PaymentInfoModel paymentInfo = ((Converter<PaymentReverseConverterSourceContainer, PaymentInfoModel>) context
				.getBean(converterName)).convert(new PaymentReverseConverterSourceContainer());
		// The delivery address doubles as billing address, as the cart has no other.
		paymentInfo.setBillingAddress(cart.getDeliveryAddress());
		cart.setPaymentInfo(paymentInfo);
		System.out.println("Payment info: " + paymentInfo.getClass().getSimpleName()); //NOSONAR

		// payment page of the storefront, then the redirect to the provider
		final String requestId = UUID.randomUUID().toString();
		final PaymentServiceProviderModel psp = new PaymentServiceProviderModel();
		psp.setCode(provider.getPspCode());
		System.out.println("Payment page of " + psp.getCode() + " with the scripts " + Arrays.toString(provider.getJsApiFiles())); //NOSONAR
		System.out.println("initPaymentSelection: " + provider.initPaymentSelection(cart, psp, requestId, IP_ADDRESS, USER_AGENT)); //NOSONAR
		// Fixed before payment from the cart code, e.g. cart 4711 gives O-4711, so initPayment and
		// placeOrder use the same number.
		final String orderNumber = "O-" + cart.getCode();
		// Used as a two-element result: the URL to send the customer to, and the payment order
		// number that getPaymentStatus takes later.
		final String[] redirect = provider.initPayment(cart, paymentMethod, requestId, orderNumber, IP_ADDRESS, USER_AGENT);
		System.out.println("initPayment: redirect to " + redirect[0] + ", payment order number " + redirect[1]); //NOSONAR

		// the customer's answer at the payment page, its fields as in a URL query
		final Map<String, String> callback = open(redirect[0] + "?paymentState=" + String.join("&", answer));
		// With SUCCESS,brand=Visa the URL opened above ends in ?paymentState=SUCCESS&brand=Visa,
		// so the outcome travels as the paymentState parameter.
		System.out.println("Customer answered " + answer[0] + "; callback: " + callback); //NOSONAR
		// The callback is keyed by the request id given to initPayment, which ties the reply to
		// this cart.
		final PaymentExtProviderService.Operation operation = provider.processCallback(requestId, callback);
		System.out.println("processCallback: " + operation + ", PSP status " + pspStatusService.getPaymentStatus(requestId) //NOSONAR
				+ describe(pspStatusService.getPaymentMessage(requestId)));
		printStatus(cart);

		// a storefront places the order only for a payment that succeeded or is pending
		final PaymentPspStatusTypeEnum pspStatus = pspStatusService.getPaymentStatus(requestId);
		// A null status, meaning no status was recorded, falls to the else branch just like
		// CANCELED or FAILURE.
		if (pspStatus == PaymentPspStatusTypeEnum.SUCCESS || pspStatus == PaymentPspStatusTypeEnum.PENDING)
		{
			final OrderModel order = placeOrder(cart, orderNumber);
			// Capture needs both an authorized order and an accepted authorization entry;
			// otherwise the order is placed without a capture.
			final PaymentTransactionEntryModel authorization = findEntry(order, PaymentTransactionType.AUTHORIZATION);
			if (order.getStatus() == OrderStatus.PAYMENT_AUTHORIZED && authorization != null)
			{
				final PaymentTransactionEntryModel capture = provider.capture(order, paymentMethod, authorization);
				System.out.println("capture: " + capture.getTransactionStatus() + ", payment number " + capture.getRequestToken() + ", " //NOSONAR
						+ capture.getAmount() + (capture.getCurrency() == null ? "" : " " + capture.getCurrency().getIsocode()));
			}
		}
		else
		{
			System.out.println("No order placed"); //NOSONAR
		}
		System.out.println("getPaymentStatus: " + provider.getPaymentStatus(cart, requestId, redirect[1], USER_AGENT)); //NOSONAR
		// The payment info is converted back to data so that printData shows which slots were
		// filled.
		printData((PaymentInfoData) ((Converter<PaymentInfoModel, PaymentInfoData>) context.getBean("wirecardPaymentInfoConverter"))
				.convert(paymentInfo));

		// Only PERSIST_PAYMENT_INFO marks the info as saved and tries a recurring payment; NOOP
		// ends the run here.
		if (operation == PaymentExtProviderService.Operation.PERSIST_PAYMENT_INFO)
		{
			// the customer saved the payment info; a second cart is paid with it, without a redirect
			paymentInfo.setSaved(true);
			final CartModel secondCart = createCart(args[2], List.of(args).subList(3, args.length));
			secondCart.setPaymentInfo(paymentInfo);
			System.out.println("Second cart " + secondCart.getCode() + " paid with the saved payment info " //NOSONAR
					+ paymentInfo.getPaymentSubscriptionId());
			try
			{
				// A fresh request id keeps the second payment apart from the first in the status
				// service.
				provider.initPayment(secondCart, paymentMethod, UUID.randomUUID().toString(), "O-" + secondCart.getCode(), IP_ADDRESS,
						USER_AGENT);
			}
			catch (final PaymentExtException e)
			{
				// Only PaymentExtException is caught; any other failure ends the run through
				// main's finally block.
				System.out.println("Recurring payment refused: " + e.getMessage()); //NOSONAR
			}
			printStatus(secondCart);
		}
		// True even when the payment failed or was canceled; false is kept for a refused form.
		return true;
	}

	private CartModel createCart(final String currency, final List<String> items)
	{
		final CartModel cart = new CartModel();
		// The code is the last eight decimal digits of the nanosecond clock, e.g. 123456789012
		// gives 56789012.
		cart.setCode(Long.toString(System.nanoTime() % 100000000L));
		cart.setCurrency(context.getBean(CommonI18NService.class).getCurrency(currency));
		cart.setEntries(new ArrayList<AbstractOrderEntryModel>());
		double total = DELIVERY_COST;
		for (final String item : items)
		{
			// Each item is product:quantity:total price; with fewer than three parts the lookup of
			// parts[1] or parts[2] throws ArrayIndexOutOfBoundsException, and bad numbers throw
			// NumberFormatException.
			final String[] parts = item.split(":");
			final ProductModel product = new ProductModel();
			product.setCode(parts[0]);
			product.setName(parts[0]);
			final AbstractOrderEntryModel entry = new AbstractOrderEntryModel();
			entry.setProduct(product);
			entry.setQuantity(Long.valueOf(parts[1]));
			entry.setTotalPrice(Double.valueOf(parts[2]));
			entry.setTaxValues(List.of());
			cart.getEntries().add(entry);
			total += entry.getTotalPrice().doubleValue();
		}
		cart.setDeliveryCost(Double.valueOf(DELIVERY_COST));
		// Rounded to cents: camera:1:99.90 gives 5.0 + 99.90 = 104.9, so 10490 cents and back to
		// 104.9.
		cart.setTotalPrice(Double.valueOf(Math.round(total * 100) / 100.0));
		// Fixed address; its country comes from the i18n service by the ISO code DE.
		final AddressModel address = new AddressModel();
		address.setFirstname("Erika");
		address.setLastname("Mustermann");
		address.setLine1("Heidestrasse 17");
		address.setPostalcode("51147");
		address.setTown("Koeln");
		address.setEmail("erika@example.com");
		address.setCountry(context.getBean(CommonI18NService.class).getCountry("DE"));
		cart.setDeliveryAddress(address);
		return cart;
	}

	/**
	 * Copies the cart's fields onto a new order without saving it; the status and transactions
	 * taken from the cart decide whether capture runs.
	 */
	private static OrderModel placeOrder(final CartModel cart, final String orderNumber)
	{
		final OrderModel order = new OrderModel();
		order.setCode(orderNumber);
		order.setCurrency(cart.getCurrency());
		order.setTotalPrice(cart.getTotalPrice());
		order.setDeliveryCost(cart.getDeliveryCost());
		order.setEntries(cart.getEntries());
		order.setDeliveryAddress(cart.getDeliveryAddress());
		order.setPaymentInfo(cart.getPaymentInfo());
		order.setPaymentStatus(cart.getPaymentStatus());
		order.setStatus(cart.getStatus());
		order.setPaymentTransactions(cart.getPaymentTransactions());
		System.out.println("Order " + order.getCode() + " placed"); //NOSONAR
		return order;
	}

	/**
	 * Returns the first entry of the given type with status ACCEPTED across all transactions in
	 * list order, or null; a null transaction list counts as empty.
	 */
	private static PaymentTransactionEntryModel findEntry(final AbstractOrderModel order, final PaymentTransactionType type)
	{
		for (final PaymentTransactionModel transaction : order.getPaymentTransactions() == null ? List.<PaymentTransactionModel> of()
				: order.getPaymentTransactions())
		{
			for (final PaymentTransactionEntryModel entry : transaction.getEntries())
			{
				if (entry.getType() == type && "ACCEPTED".equals(entry.getTransactionStatus()))
				{
					return entry;
				}
			}
		}
		return null;
	}

	/**
	 * Prints the order's status, then one line per transaction entry; nothing more when the order
	 * has no transaction list.
	 */
	private static void printStatus(final AbstractOrderModel order)
	{
		System.out.println("  status " + order.getStatus() + ", payment status " + order.getPaymentStatus()); //NOSONAR
		if (order.getPaymentTransactions() != null)
		{
			for (final PaymentTransactionModel transaction : order.getPaymentTransactions())
			{
				for (final PaymentTransactionEntryModel entry : transaction.getEntries())
				{
					System.out.println("  transaction " + entry.getType() + " " + entry.getTransactionStatus() + ", token " //NOSONAR
							+ entry.getRequestToken() + ", " + entry.getAmount() + describe(entry.getTransactionStatusDetails()));
				}
			}
		}
	}

	private static void printData(final PaymentInfoData data)
	{
		// A LinkedHashMap keeps the print order ideal, sofortueberweisung, giropay; empty slots
		// are skipped.
		final Map<String, BankPaymentInfoData> banks = new LinkedHashMap<String, BankPaymentInfoData>();
		banks.put("ideal", data.getIdeal());
		banks.put("sofortueberweisung", data.getSofortueberweisung());
		banks.put("giropay", data.getGiropay());
		banks.forEach((slot, bank) -> {
			if (bank != null)
			{
				System.out.println("Payment info data: " + slot + " owner=" + bank.getBaOwner() + " bank=" + bank.getBank() + " account=" //NOSONAR
						+ bank.getAccountNumber() + " bankId=" + bank.getBankIDNumber() + " iban=" + bank.getIban() + " bic=" + bank.getBic()
						+ " city=" + bank.getConsumerCity());
			}
		});
		if (data.getClick2pay() != null)
		{
			System.out.println("Payment info data: click2pay account=" + data.getClick2pay().getAccountCode() + " user=" //NOSONAR
					+ data.getClick2pay().getUsername());
		}
		if (data.getPaybox() != null)
		{
			System.out.println("Payment info data: paybox account=" + data.getPaybox().getAccountCode()); //NOSONAR
		}
	}

	/**
	 * Wraps a non-empty message for appending, e.g. declined gives " (declined)"; null or empty
	 * gives nothing.
	 */
	private static String describe(final String message)
	{
		return message == null || message.isEmpty() ? "" : " (" + message + ")";
	}

	/** opens the URL as the customer's browser would and reads the answer's parameters */
	private static Map<String, String> open(final String url) throws IOException
	{
		final Map<String, String> parameters = new HashMap<String, String>();
		// The whole reply body is read as UTF-8 and parsed as name=value pairs joined by &; the
		// stream closes even on failure.
		try (InputStream in = URI.create(url).toURL().openStream())
		{
			for (final String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&"))
			{
				// Splits at the first = only, so a=b=c gives a with b=c; a pair without = maps to
				// an empty value, and a repeated name keeps its last value.
				final String[] field = pair.split("=", 2);
				parameters.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
						field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
			}
		}
		return parameters;
	}
}
