// Stand-in for the obfuscated Play Services protobuf-nano input buffer (CodedInputByteBufferNano) that the
// first commit's com.google.android.gms.c messages read from; decodes protobuf wire format from a byte array.
// Only the members they use, plus the field skipping and rewinding that aau needs.
package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;

public final class aaf {
    private static final int MAX_DEPTH = 64;

    private final byte[] buffer;
    private int pos;
    private int limit;
    private int lastTag;
    private int depth;

    public aaf(byte[] data, int offset, int length) {
        buffer = data;
        pos = offset;
        limit = offset + length;
    }

    // readTag: the next tag, or 0 at the end of the input or of the message being read
    public int a() throws aaq {
        if (pos == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = f();
        if (lastTag == 0) {
            throw new aaq("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    // readMessage: a length-delimited embedded message merged into message
    public void a(aar message) throws aaq, UnsupportedEncodingException {
        int length = f();
        need(length);
        if (depth >= MAX_DEPTH) {
            throw new aaq("Protocol message had too many levels of nesting.");
        }
        int outerLimit = limit;
        limit = pos + length;
        depth++;
        message.a(this);
        if (lastTag != 0) {
            throw new aaq("Protocol message end-group tag did not match expected tag.");
        }
        depth--;
        limit = outerLimit;
    }

    // readBool
    public boolean c() throws aaq {
        return g() != 0;
    }

    // readString: length-delimited UTF-8
    public String d() throws aaq, UnsupportedEncodingException {
        int size = f();
        need(size);
        String result = new String(buffer, pos, size, "UTF-8");
        pos += size;
        return result;
    }

    // readInt32 (a negative value arrives as a ten-byte varint)
    public int f() throws aaq {
        return (int) g();
    }

    // readInt64: a base-128 varint
    public long g() throws aaq {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            need(1);
            byte b = buffer[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new aaq("CodedInputStream encountered a malformed varint.");
    }

    // readRawLittleEndian32
    public int h() throws aaq {
        need(4);
        int result = (buffer[pos] & 0xFF) | (buffer[pos + 1] & 0xFF) << 8
                | (buffer[pos + 2] & 0xFF) << 16 | (buffer[pos + 3] & 0xFF) << 24;
        pos += 4;
        return result;
    }

    // skips the field whose tag was just read; false when the tag ends a group
    boolean skipField(int tag) throws aaq {
        switch (tag & 7) {
            case 0:
                g();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(f());
                return true;
            case 3:
                int inner;
                do {
                    inner = a();
                } while (inner != 0 && skipField(inner));
                if (lastTag != ((tag >>> 3) << 3 | 4)) {
                    throw new aaq("Protocol message end-group tag did not match expected tag.");
                }
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw new aaq("Protocol message tag had invalid wire type.");
        }
    }

    int position() {
        return pos;
    }

    void rewind(int position) {
        pos = position;
    }

    private void skip(int size) throws aaq {
        need(size);
        pos += size;
    }

    private void need(int size) throws aaq {
        if (size < 0) {
            throw new aaq("Protocol message claimed a negative size.");
        }
        if (size > limit - pos) {
            throw new aaq("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
    }
}
