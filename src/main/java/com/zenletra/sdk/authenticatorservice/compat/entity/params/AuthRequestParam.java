/*
 * Decodes an authentication request as a TLV and adds getters for its auth data and auth type to
 * the shared getters of BaseRequestParam, which all read from the tlvRequest set here.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Description: Auth request
 */
public class AuthRequestParam extends BaseRequestParam {

    public AuthRequestParam(byte[] locRequest) throws AuthenticatorException {

        super();

        tlvRequest = new TLV();
        try {
            tlvRequest.decode(locRequest);
        } catch (TLVException e) {
            e.printStackTrace();
            throw new AuthenticatorException(1001, e);
        }
        // A root TLV with zero length, an empty value or that is not a directory is refused, since
        // every getter looks up child tags inside it.
        if (tlvRequest.getLength() == 0 || tlvRequest.getValue().length == 0 || !tlvRequest.isDirectory()) {
            tlvRequest = null;
            throw new AuthenticatorException("authRequest is null");
        }
    }

    /**
     * 获取鉴权数据
     */
    public byte[] getAuthData() throws AuthenticatorException {
        byte[] data = tlvRequest.getValueByTag(TagType.TAG_AUTH_DATA.getValue());
        if (data == null) {
            // Missing auth data fails here, so callers never receive null.
            throw new AuthenticatorException("Failed to read TAG_AUTH_DATA");
        }
        return data;
    }

    /**
     * 获取认证类型
     */
    public short getAuthType() throws AuthenticatorException {
        byte[] authType = tlvRequest.getValueByTag(TagType.TAG_AUTH_TYPE.getValue());
        if (authType == null) {
            throw new AuthenticatorException("Failed to read TAG_AUTH_TYPE");
        }
        // The auth type must arrive as 4 bytes, but only the first two, read little-endian, are
        // returned: 02 00 00 00 gives 2, and the upper two bytes are ignored.
        if (authType.length != 4) {
            throw new AuthenticatorException("Unsupported data length " + authType.length);
        }
        ByteBuffer bb = ByteBuffer.wrap(authType);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getShort();
    }
}
