/*
 * SOFORT banking populator with no mapping of its own. Populate only delegates to the shared bank
 * populator, so the bank data comes entirely from the base class.
 */
package com.taldavel.hybris.payment.wirecard.populators.data;

import com.taldavel.hybris.payment.core.data.BankPaymentInfoData;
import com.taldavel.hybris.payment.core.populators.data.BaseBankPaymentInfoPopulator;
import com.taldavel.hybris.payment.wirecard.model.SofortBankingPaymentInfoModel;

public class SofortBankingPaymentInfoPopulator extends BaseBankPaymentInfoPopulator<SofortBankingPaymentInfoModel, BankPaymentInfoData>
{

	@Override
	public void populate(final SofortBankingPaymentInfoModel source, final BankPaymentInfoData target)
	{
		super.populate(source, target);
	}


}
