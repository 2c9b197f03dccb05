/*
 * Models a tag-length-value node whose tag and length are 16-bit fields, so each node takes a
 * 4-byte header plus its value. Decoding reads one node from a ByteArray and, when the tag is
 * 0x8000 or below, recursively parses its value into child nodes. Encoding first recomputes
 * lengths bottom-up through calcLength, then writes the header followed by either the children or
 * the raw value. Lookups and updates by tag walk the tree depth-first, starting at the node
 * itself.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa;

import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.util.ByteArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TLV {

	public static final int UINT16_MIN = 0;
	public static final int UNIT16_MAX = 65535;
	int tag;
	int length;
	byte[] value;
	List<TLV> children;

	public TLV() {

	}

	public TLV(int tag) {

		super();

		setTag(tag);
	}

	/**
	 * Unlike the one-argument constructor, this stores tag and length without the 16-bit range
	 * checks.
	 */
	public TLV(int tag, int length) {

		super();

		this.tag = tag;
		this.length = length;
	}

	/**
	 * A node with children ignores its own value, and its length is the sum of each child's full
	 * size. A parent whose children hold 2 and 5 bytes gets length 6 + 9 = 15 and returns 19. The
	 * length setter throws if any total exceeds 65535.
	 */
	public int calcLength() {

		int len = 0;
		if (children == null) {

			if (value != null) {

				len = value.length;
			}
			setLength(len);

		} else {

			for (TLV a : children) {

				len += a.calcLength();
			}
			setLength(len);
		}

		return 4 + len; // tag.len.value
	}

	public void decode(byte[] data) {

		try {

			ByteArray byteArray = new ByteArray(data);
			decode(byteArray);

		} catch (Exception e) {

			e.printStackTrace();

			throw new TLVException(e);

		}
	}

	public void decode(ByteArray data) {

		try {

			// The value is copied byte by byte for the declared length, and any failure while
			// reading surfaces as TLVException.
			tag = data.readUINT16();
			length = data.readUINT16();
			value = new byte[length];
			for (int i = 0; i < length; i++) {

				value[i] = data.readByte();
			}

			decodeValueIntoChildren();

		} catch (Exception e) {

			e.printStackTrace();

			throw new TLVException(e);
		}
	}

	public void decodeValueIntoChildren() {

		if (isDirectory()) {

			try {
				ByteArray valueBa = new ByteArray(value);
				// Existing children are replaced, so decoding again does not append duplicates.
				// Children are read until the value bytes are used up.
				if (children == null) {

					children = new ArrayList<TLV>();

				} else {
					children.clear();
				}

				while (!valueBa.end()) {

					TLV childTlv = new TLV();
					childTlv.decode(valueBa);
					children.add(childTlv);
				}

			} catch (Exception e) {

				throw new TLVException(e);
			}
		}
	}

	public byte[] encode() {

		// Lengths are refreshed first so the buffer, header plus value, matches exactly what
		// encode(ByteArray) writes.
		calcLength();

		byte[] buffer = new byte[length + 4];
		ByteArray data = new ByteArray(buffer);
		encode( data);
		return buffer;
	}

	public byte[] encodeValue() {

		calcLength();

		// Only the value part is sized here; this node's own header is not included.
		byte[] buffer = new byte[length];
		ByteArray data = new ByteArray(buffer);
		encodeValue(data);
		return buffer;
	}

	public void encode(ByteArray data) {

		calcLength();
		data.writeUINT16(tag);
		data.writeUINT16(length);

		// Children take precedence: when they are present, the value is not written even if it was
		// set.
		if (children != null) {

			for (TLV c : children) {

				c.encode(data);
			}

		} else {

			if (value != null) {

				data.write(value, value.length);
			}
		}
	}

	public void encodeValue(ByteArray data) {

		calcLength();

		if (children != null) {

			for (TLV c : children) {

				c.encode(data);
			}

		} else {

			if (value != null) {

				data.write(value, value.length);
			}
		}
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj) {

			return true;
		}

		if (obj == null) {

			return false;
		}

		if (getClass() != obj.getClass()) {

			return false;
		}

		TLV other = (TLV) obj;

		if (children == null) {

			if (other.children != null) {

				return false;
			}

		} else if (!children.equals(other.children)) {

			return false;
		}

		if (length != other.length) {

			return false;
		}

		if (tag != other.tag) {

			return false;
		}

		if (!Arrays.equals(value, other.value)) {

			return false;
		}

		return true;
	}

	/**
	 * Checks this node before its children, depth-first, and returns the first match, so an
	 * earlier node hides a later one with the same tag.
	 */
	public TLV findByTag(int tag) {

		if (this.tag == tag) {
			return this;
		}

		if (children != null) {

			for (TLV c : children) {

				TLV ret = c.findByTag(tag);

				if (ret != null) {

					return ret;
				}

			}
		}

		return null;
	}

	public List<TLV> getChildren() {
		return children;
	}

	public int getLength() {
		return length;
	}

	public int getTag() {
		return tag;
	}

	public byte[] getValue() {
		return value;
	}

	/**
	 * For a decoded directory node, the returned value is the raw encoding of its children.
	 */
	public byte[] getValueByTag(int tag) {

		byte[] ret = null;

		TLV child = findByTag(tag);

		if (child != null) {

			ret = child.getValue();
		}

		return ret;
	}

	@Override
	public int hashCode() {

		final int prime = 31;
		int result = 1;

		result = prime * result
				+ ((children == null) ? 0 : children.hashCode());
		result = prime * result + length;
		result = prime * result + tag;
		result = prime * result + Arrays.hashCode(value);

		return result;
	}

	public boolean isDirectory() {

		boolean ret = false;

		// Tags up to and including 0x8000 are treated as containers; higher tags hold plain
		// values.
		if (tag <= 0x8000) {

			ret = true;
		}

		return ret;

	}

	public void setChildren(List<TLV> list) {
		children = list;
	}

	public void setLength(int length) {

		if (length < UINT16_MIN || length > UNIT16_MAX) {

			throw new IllegalArgumentException(
					"Length should be a unsigned int 16, range " + UINT16_MIN
							+ "~" + UNIT16_MAX);
		}

		this.length = length;
	}

	public void setTag(int tag) {

		if (tag < UINT16_MIN || tag > UNIT16_MAX) {

			throw new IllegalArgumentException(
					"Tag should be a unsigned int 16, range " + UINT16_MIN
							+ "~" + UNIT16_MAX);
		}

		this.tag = tag;
	}

	public void setValue(byte[] data) {
		value = data;
	}

	public void setValue(byte data) {
		value = new byte[1];
		value[0] = data;
	}

	public void setValue(String data) {
		try {

			value = data.getBytes("UTF-8");

		} catch (Exception e) {

		}

	}

	/**
	 * Returns false, and changes nothing, when no node in the tree carries the tag.
	 */
	public boolean setValueByTag(int tag, byte[] value) {

		boolean ret = false;

		TLV child = findByTag(tag);

		if (child != null) {

			child.setValue(value);
			ret = true;
		}

		return ret;
	}

	public boolean setValueByTag(int tag, String value)
			throws UnsupportedEncodingException {

		boolean ret = setValueByTag(tag, value.getBytes("UTF-8"));
		return ret;
	}

	/**
	 * Replaces the value with two bytes holding the number as written by ByteArray.writeUINT16.
	 */
	public void setValueUINT16(int i) {

		value = new byte[2];
		ByteArray ba = ByteArray.wrap(value);
		ba.writeUINT16(i);
	}

	@Override
	public String toString() {

		return "TLV [tag=" + tag + ", length=" + length + ", value="
				+ Arrays.toString(value) + ", children=" + children + "]";
	}
}
