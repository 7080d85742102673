package com.taldavel.hybris.payment.wirecard.methods;

import com.taldavel.hybris.payment.core.services.PaymentExtException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;

/**
 * A finger print is a SHA-512 hash over the request parameter values including a secret. Its used to enhance security regarding transfer of payment
 * data.
 *
 */
public class WirecardFingerPrint {

	/**
	 * Values are concatenated in list order, which must match requestFingerprintOrder.
	 */
	private final List<String> requiredParams = new ArrayList<String>();
	/**
	 * Listed in the order only when the key is present in the request map.
	 */
	private final List<String> requiredIfUsedParams = new ArrayList<String>();

	/**
	 * Adds a list of required parameters.
	 *
	 * @param parameterNames
	 *            a list of parameters
	 */
	public void addRequiredParams(final String... parameterNames) {
		// Only checks against names already added, so calling twice with the same names throws.
		checkDuplicate(this.requiredParams, parameterNames);
		this.requiredParams.addAll(Arrays.asList(parameterNames));
	}

	/**
	 * Adds a list of required-if-used parameters.
	 *
	 * @param parameterNames
	 *            a list of parameters
	 */
	public void addRequiredIfUsedParams(final String... parameterNames) {
		checkDuplicate(this.requiredIfUsedParams, parameterNames);
		this.requiredIfUsedParams.addAll(Arrays.asList(parameterNames));
	}

	private void checkDuplicate(final List<String> list, final String[] parameterNames) {
		for (int i = 0; i < parameterNames.length; i++) {
			final String parameterName = parameterNames[i];
			if (list.contains(parameterName)) {
				throw new PaymentExtException("duplicate finger print parameter: " + parameterName);
			}

		}
	}


	/**
	 * Calculates a SHA-512 hash.
	 *
	 * @param requestParams
	 *            the request parameters to calculate a finger print for
	 * @param secret
	 *            the secret each payment customer of Wirecard holds its secret parameter
	 * @return the SHA-512 hash as hex string
	 */
	public String calculateFingerPrint(final Map<String, String> requestParams, final String secret) {

		// mandatory secret to calculate a finger print
		requestParams.put("secret", secret);

		// Changes the caller's map in place: the secret is added for hashing and removed below, so
		// it is never posted. An existing "secret" entry is lost.
		final StringBuilder buf = new StringBuilder();

		// Values are joined without separators, and blank ones are skipped: "A", "", "C" hashes
		// "AC".
		appendParamValues(buf, this.requiredParams, requestParams);

		appendParamValues(buf, this.requiredIfUsedParams, requestParams);

		// do not forward secret in the request parameters
		requestParams.remove("secret");

		// Lower-case hex, 128 characters.
		return DigestUtils.sha512Hex(buf.toString());
	}

	/**
	 * @param requestParams
	 *            request parameters to calculate the finger print order for
	 * @return a simple string with all for a finger print order relevant parameter names, the parameter requestFingerprintOrder
	 */
	public String calulateFingerprintOrder(final Map<String, String> requestParams) {
		// Comma-separated names, e.g. "customerId,shopId,orderNumber". Required names always
		// appear, even without a value.
		final StringBuilder buf = new StringBuilder();

		boolean first = true;
		for (final String paramName : this.requiredParams) {
			if (first) {
				first = false;
			} else {
				buf.append(',');
			}
			buf.append(paramName);
		}
		for (final String paramName : this.requiredIfUsedParams) {
			if (requestParams.containsKey(paramName)) {
				if (first) {
					first = false;
				} else {
					buf.append(',');
				}
				buf.append(paramName);
			}
		}
		return buf.toString();
	}

	private void appendParamValues(final StringBuilder buf, final List<String> paramNames, final Map<String, String> requestParams) {
		for (final String paramName : paramNames) {
			final String value = requestParams.get(paramName);
			if (StringUtils.isNotBlank(value)) {
				buf.append(value);
			}
		}
	}
}
