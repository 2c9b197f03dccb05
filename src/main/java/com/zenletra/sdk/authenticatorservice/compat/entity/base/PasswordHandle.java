/*
 * Builds and stores a password verifier: a salt plus a signature made by the device's hardware key
 * over the version, suid, salt and password. The constructors derive the salt through calSalt and
 * then sign through calSignature; the second constructor takes version and salt from an existing
 * handle, so a new password is signed under the same salt. getEncoded writes only version, salt
 * and signature and setPasswordHandle reads that layout back, so the suid is not part of the
 * encoding and must be supplied again by the caller.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;
import com.zenletra.sdk.util.HashUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Description: 用户保存口令准入Handle
 */
public class PasswordHandle {

    public static final int DEFAULT_HANDLE_VERSION = 1;
    public static final int DEFAULT_SALT_SIZE = 16;

    private int version;
    private byte[] suid; // suid
    private byte[] salt; // salt
    private byte[] signature; // signature

    public PasswordHandle() {
    }

    public PasswordHandle(byte[] suid, byte[] passWord, boolean needSalt) throws AuthenticatorException {

        // Null or empty suid or password is rejected before any salt or signature work.
        if (suid == null || suid.length < 1 || passWord == null || passWord.length < 1) {
            throw new AuthenticatorException("The password parameter is empty.");
        }

        this.version = DEFAULT_HANDLE_VERSION;
        this.suid = suid;
        // salt must be assigned before calSignature, because that method sizes its buffer from
        // this.salt.
        this.salt = calSalt(suid, passWord, needSalt);
        this.signature = calSignature(this.version, this.suid, this.salt, passWord);
    }

    /**
     * Takes version and salt from oastPasswordHandle instead of deriving them, so a handle loaded
     * with setPasswordHandle can sign a new password under its existing salt.
     */
    public PasswordHandle(byte[] suid, byte[] newPassWord, PasswordHandle oastPasswordHandle) throws AuthenticatorException {
        this.version = oastPasswordHandle.getVersion();
        this.suid = suid;
        this.salt = oastPasswordHandle.getSalt();
        this.signature = calSignature(this.version, this.suid, this.salt, newPassWord);
    }

    private byte[] calSalt(byte[] suid, byte[] passWord, boolean needSalt) throws AuthenticatorException {

        byte[] salt;

        // A random salt differs on each call, while the derived salt is the same for the same suid
        // and password.
        if (needSalt) {
            salt = EtasKeystore.random(DEFAULT_SALT_SIZE);
        } else {
            try {
                ByteBuffer buffer = ByteBuffer.allocate(suid.length + passWord.length);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.put(suid);
                buffer.put(passWord);
                // The 32-byte SHA-256 digest of suid followed by password is folded in half:
                // salt[i] = digest[i] XOR digest[i+16] for i from 0 to 15, giving a 16-byte salt.
                byte[] sha_value = HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(), buffer.array());
                salt = new byte[DEFAULT_SALT_SIZE];
                for (int i = 0; i < DEFAULT_SALT_SIZE; i++) {
                    salt[i] = (byte) (sha_value[i] ^ sha_value[i + DEFAULT_SALT_SIZE]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Hashing failures are wrapped in AuthenticatorException with the original
                // exception as cause.
                throw new AuthenticatorException(e);
            }
        }
        return salt;
    }

    private byte[] calSignature(int version, byte[] suid, byte[] salt, byte[] password) throws AuthenticatorException {
        try {
            // Signed bytes are the version, then suid, salt and password, each preceded by a
            // 4-byte little-endian length; a 4-byte suid, 16-byte salt and 6-byte password give
            // 4+4+4+4+16+4+6 = 42 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + suid.length + 4 + this.salt.length + 4 + password.length);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(version);
            buffer.putInt(suid.length);
            buffer.put(suid);
            buffer.putInt(salt.length);
            buffer.put(salt);
            buffer.putInt(password.length);
            buffer.put(password);
            return DeviceManager.signByHwKey(buffer.array());
        }  catch (Exception e) {
            e.printStackTrace();
            // Only the message of the failure is kept, not the exception itself.
            throw new AuthenticatorException(e.getMessage());
        }
    }

    public byte[] getEncoded() {
        // Encoded form is version, salt length, salt, signature length, signature; a 16-byte salt
        // and a 256-byte signature give 4+4+16+4+256 = 284 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + this.salt.length + 4 + this.signature.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(this.version);
        buffer.putInt(this.salt.length);
        buffer.put(this.salt);
        buffer.putInt(this.signature.length);
        buffer.put(this.signature);
        return buffer.array();
    }

    /**
     * Loads version, salt and signature from getEncoded output and leaves suid unchanged; returns
     * false on null, empty or truncated input, or on a length field that is negative or larger
     * than the bytes left.
     */
    public boolean setPasswordHandle(byte[] passwordHandle) {

        if (passwordHandle == null || passwordHandle.length < 1) {
            return false;
        }

        try {
            ByteBuffer buffer = ByteBuffer.wrap(passwordHandle);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            this.version = buffer.getInt();
            int saltLen = buffer.getInt();
            if (saltLen < 0 || saltLen > buffer.remaining()) {
                return false;
            }
            this.salt = new byte[saltLen];
            buffer.get(this.salt);
            int signatureLen = buffer.getInt();
            if (signatureLen < 0 || signatureLen > buffer.remaining()) {
                return false;
            }
            this.signature = new byte[signatureLen];
            buffer.get(this.signature);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public byte[] getSalt() {
        return salt;
    }

    public byte[] getSignature() {
        return signature;
    }

    public int getVersion() {
        return version;
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
