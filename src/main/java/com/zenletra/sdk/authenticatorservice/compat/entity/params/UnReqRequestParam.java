/*
 * Parses a deregistration request the same way as the registration request: it decodes the bytes
 * as one TLV tree, then reads the auth type and the deregistration data from tagged children.
 * Errors after decoding carry only a message, with no numeric code.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.util.ByteArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnReqRequestParam extends BaseRequestParam {

    public UnReqRequestParam(byte[] data) throws AuthenticatorException {

        ByteArray inputdata = ByteArray.wrap(data);
        tlvRequest = new TLV();

        try {

            // Decoding through the ByteArray overload means a parse failure arrives as the
            // TLVException thrown inside decode, which is rewrapped once as code 1001.
            tlvRequest.decode(inputdata);

        } catch (TLVException e) {

            e.printStackTrace();

            throw new AuthenticatorException(1001, e);

        }

        // A root that is empty, or whose tag is above 0x8000 and so was not parsed into children,
        // is refused and tlvRequest is cleared.
        if (tlvRequest.getLength() == 0
                || tlvRequest.getValue().length == 0
                || !tlvRequest.isDirectory()) {

            tlvRequest = null;

            throw new AuthenticatorException("unRegRequest is null");

        }
    }

    public short getAuthType() throws AuthenticatorException {

        byte[] typeValue = tlvRequest.getValueByTag(TagType.TAG_AUTH_TYPE.getValue());

        if (typeValue == null) {

            throw new AuthenticatorException("Failed to read TAG_AUTH_TYPE");

        }

        // The field must be four bytes, but the returned short comes from the first two in
        // little-endian order: 03 00 00 00 gives 3.
        if (typeValue.length != 4) {

            throw new AuthenticatorException("Unsupported data length " + typeValue.length);

        }

        ByteBuffer authTypeBuffer = ByteBuffer.wrap(typeValue);
        authTypeBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return authTypeBuffer.getShort();
    }

    public byte[] getDeregData() throws AuthenticatorException {

        // The first node with this tag anywhere in the tree is used, and the root itself is
        // checked first.
        byte[] ret = tlvRequest.getValueByTag(TagType.TAG_DEREG_DATA.getValue());

        if (ret == null) {

            throw new AuthenticatorException("Failed to read TAG_DEREG_DATA");

        }

        return ret;
    }
}
