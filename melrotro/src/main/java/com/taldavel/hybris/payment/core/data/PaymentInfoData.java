/* Payment info as shown to the customer: one slot per payment type. */
package com.taldavel.hybris.payment.core.data;

import com.taldavel.hybris.payment.wirecard.data.Click2PayPaymentInfoData;
import com.taldavel.hybris.payment.wirecard.data.PayboxPaymentInfoData;

/**
 * Holds five optional slots; each stays null unless set, and readers such as the checkout example
 * print only the slots that aren't null.
 */
public class PaymentInfoData
{
	/**
	 * ideal, sofortueberweisung and giropay share one bank data type, so a single generic bank
	 * populator can fill any of them.
	 */
	private BankPaymentInfoData ideal;
	private BankPaymentInfoData sofortueberweisung;
	private BankPaymentInfoData giropay;
	/**
	 * click2pay and paybox use their own data types from the provider package.
	 */
	private Click2PayPaymentInfoData click2pay;
	private PayboxPaymentInfoData paybox;

	public BankPaymentInfoData getIdeal()
	{
		return ideal;
	}

	public void setIdeal(final BankPaymentInfoData ideal)
	{
		this.ideal = ideal;
	}

	public BankPaymentInfoData getSofortueberweisung()
	{
		return sofortueberweisung;
	}

	public void setSofortueberweisung(final BankPaymentInfoData sofortueberweisung)
	{
		this.sofortueberweisung = sofortueberweisung;
	}

	public BankPaymentInfoData getGiropay()
	{
		return giropay;
	}

	public void setGiropay(final BankPaymentInfoData giropay)
	{
		this.giropay = giropay;
	}

	public Click2PayPaymentInfoData getClick2pay()
	{
		return click2pay;
	}

	public void setClick2pay(final Click2PayPaymentInfoData click2pay)
	{
		this.click2pay = click2pay;
	}

	public PayboxPaymentInfoData getPaybox()
	{
		return paybox;
	}

	public void setPaybox(final PayboxPaymentInfoData paybox)
	{
		this.paybox = paybox;
	}
}
