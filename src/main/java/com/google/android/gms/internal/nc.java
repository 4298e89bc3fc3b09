package com.google.android.gms.internal;

/** One round over a state; ng, ni, nj and nk implement it. */
interface nc {
    void a(byte[] input, byte[] output);
}
