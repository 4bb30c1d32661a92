package com.google.android.gms.common;

final class bR {
    static final i[] a;

    static {

        byte[] byte_array_signature_seven = i.a("");
        byte[] byte_array_signature_eight = i.a("");
        a = new i[]{

                new bS(byte_array_signature_seven),
                new bT(byte_array_signature_eight)
        };
    }
}
