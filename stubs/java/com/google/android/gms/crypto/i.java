// Stand-in for the obfuscated Play Services cipher state (class i) whose int words the first commit's
// mixing step v read and write; only the fields they use.
package com.google.android.gms.crypto;

final class i {
    int A, B, C, D, E, F, H, I, J, K, L, M, N, O, P, Q, R, S, T, V, W, X, Y, Z, a, b, c, d, e, f, g, h,
        i, k, l, m, n, o, p, r, s, t, u, v, x, y, aA, aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO,
        aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aa, ab, ad, ae, af, ag, ai, al, am, an, ao, ap, aq, ar,
        as, at, au, av, aw, ay, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bQ, bR, bS,
        bT, bU, bV, bX, bY, bZ, ba, bb, be, bf, bg, bh, bi, bj, bk, bl, bn, bo, bp, br, bs, bt, bu, bv,
        bw, bx, by, cA, cB, cC, cD, cE, cF, ca, cb, cc, ce, cf, cg, ch, ci, cj, ck, cl, cm, cp, cq, cr,
        cs, ct, cu, cv, cw, cx, cy, cz;
}
