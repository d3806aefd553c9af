// Stand-in for the obfuscated Play Services protobuf-nano input buffer (CodedInputByteBufferNano) that the
// first commit's com.google.android.gms.c messages read from; hands each read on to the served one.
// Only the members they use.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

public final class aaf {
    final CodedInputByteBufferNano in;

    aaf(CodedInputByteBufferNano in) {
        this.in = in;
    }

    // readTag
    public int a() throws aaq {
        try {
            return in.readTag();
        } catch (IOException e) {
            throw aaq.of(e);
        }
    }

    // readMessage
    public void a(aar message) throws aaq {
        try {
            in.readMessage(message);
        } catch (IOException e) {
            throw aaq.of(e);
        }
    }

    // readBool
    public boolean c() throws aaq {
        try {
            return in.readBool();
        } catch (IOException e) {
            throw aaq.of(e);
        }
    }

    // readString
    public String d() throws aaq {
        try {
            return in.readString();
        } catch (IOException e) {
            throw aaq.of(e);
        }
    }

    // readInt32
    public int f() throws aaq {
        try {
            return in.readInt32();
        } catch (IOException e) {
            throw aaq.of(e);
        }
    }

    // readInt64
    public long g() throws aaq {
        try {
            return in.readInt64();
        } catch (IOException e) {
            throw aaq.of(e);
        }
    }

    // readRawLittleEndian32
    public int h() throws aaq {
        try {
            return in.readRawLittleEndian32();
        } catch (IOException e) {
            throw aaq.of(e);
        }
    }
}
