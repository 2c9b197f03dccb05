/*
 * Parses a registration request from raw bytes into a TLV tree held in tlvRequest, and exposes the
 * registration data and registration type read from its tagged children. A decode failure, or an
 * empty or non-directory root, is reported as AuthenticatorException with code 1001.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RegRequestParam extends BaseRequestParam {

	public RegRequestParam(byte[] data) throws AuthenticatorException {

		tlvRequest = new TLV();

		try {

			tlvRequest.decode(data);

		} catch (TLVException e) {

			e.printStackTrace();

			throw new AuthenticatorException(1001, e);

		}

		// A root whose tag is above 0x8000 is never split into children, so tag lookups would find
		// nothing below it. Such a root is rejected together with an empty one.
		if (tlvRequest.getLength() == 0 || tlvRequest.getValue().length == 0
				|| !tlvRequest.isDirectory()) {

			tlvRequest = null;

			throw new AuthenticatorException(1001, "regRequest is null");

		}
	}

	public byte[] getRegData() throws AuthenticatorException {

		byte[] ret = tlvRequest.getValueByTag(TagType.TAG_REG_DATA.getValue());

		if (ret == null) {

			throw new AuthenticatorException(1001, "Failed to read TAG_REG_DATA");

		}

		return ret;
	}

	public short getRegType() throws AuthenticatorException {

		byte[] data = tlvRequest.getValueByTag(TagType.TAG_REG_TYPE.getValue());

		if (data == null) {

			throw new AuthenticatorException(1001, "Failed to read TAG_REG_TYPE");

		}

		// Exactly four bytes are required, yet only the first two are read as a little-endian
		// short: bytes 02 00 00 00 give 2.
		if (data.length != 4) {

			throw new AuthenticatorException(1001, "Unsupported data length " + data.length);

		}

		ByteBuffer buffer = ByteBuffer.wrap(data);

		buffer.order(ByteOrder.LITTLE_ENDIAN);

		return buffer.getShort();
	}
}
