// Stand-in for the obfuscated Play Services protobuf-nano message base (MessageNano) that the first commit's
// com.google.android.gms.c messages extend; it is the served MessageNano, bridged to the messages' a() / a(aaf) / a(aag).
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class aar extends MessageNano {
    // cached serialized size, -1 until computed
    protected volatile int A = -1;

    // serialized size of the fields; subclasses add theirs to this
    protected int a() {
        return super.computeSerializedSize();
    }

    // merges fields read from input until its end or an end-group tag
    public abstract aar a(aaf input) throws aaq, UnsupportedEncodingException;

    // writes the fields; subclasses write theirs before calling this (the base has none)
    public void a(aag output) throws aah {
    }

    @Override
    protected int computeSerializedSize() {
        return a();
    }

    @Override
    public int getSerializedSize() {
        A = computeSerializedSize();
        return A;
    }

    @Override
    public int getCachedSize() {
        if (A < 0) {
            getSerializedSize();
        }
        return A;
    }

    @Override
    public aar mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return a(new aaf(input));
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        a(new aag(output));
    }
}
