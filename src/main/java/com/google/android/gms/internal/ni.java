/*
 * Runs one fixed, branch-free sequence of AND, OR, AND-NOT and XOR steps over the integer fields
 * of a single shared state object and rewrites them in place. The constructor captures that
 * object, and the only method reads and overwrites its fields strictly from top to bottom. Many
 * fields serve in turn as an input, then as a scratch value, then as a result, so the order of the
 * steps is part of the computation. Every operator is bitwise, so bit k of each result depends
 * only on bit k of the values it reads. Any change to the state made before a call, by this or by
 * other code holding the same object, changes every later result.
 */
package com.google.android.gms.internal;

/**
 * Implements nc by acting only on the state object captured at construction. The two array
 * parameters of the method play no part, so each instance is bound to one state object for its
 * whole life.
 */
final class ni implements nc {
    /**
     * Every read and every write in the method goes through this reference, and the shown code
     * never reassigns it after the constructor. Whoever supplied the object therefore sees each
     * update as soon as the method returns.
     */
    private na a;

    ni(na state) {
        // Stores the caller's reference as given, with no copy, so later calls mutate the caller's
        // object. A null here is accepted, but it makes the first field access in the method throw
        // NullPointerException.
        this.a = state;
    }

    // Updates the shared state words in place; the byte arrays are not read or written.
    @Override
    public final void a(byte[] input, byte[] output) {
        // The opening steps fold bq and z into ce and then fold ce into bS. ce must change before
        // bS reads it, and bq and z still hold their incoming values at this point. Per bit, bS
        // flips exactly where the old ce ^ bq ^ z is 1. For example, ce=1, bq=0, z=0 flips that
        // bit of bS.
        this.a.ce = this.a.bq ^ this.a.ce;
        this.a.ce = this.a.ce ^ this.a.z;
        this.a.bS = this.a.ce ^ this.a.bS;
        // br is rebuilt from z and the incoming bU before bU is overwritten two steps later. If
        // the bU assignment moved above this pair, br would absorb b ^ ad instead.
        this.a.br = this.a.z & this.a.br;
        this.a.br = this.a.bU ^ this.a.br;
        // From here bU holds b ^ ad as scratch. Its previous value now survives only inside br.
        this.a.bU = this.a.b ^ this.a.ad;
        this.a.ce = this.a.bU ^ this.a.N;
        // Together with the next step this gives N & ~bU, because (N | bU) ^ bU clears every bit
        // that bU has set. With N=1100 and bU=1010: 1110 ^ 1010 = 0100, which is also 1100 & 0101.
        this.a.bq = this.a.N | this.a.bU;
        this.a.bq = this.a.bU ^ this.a.bq;
        this.a.av = this.a.bq ^ this.a.av;
        // bq is recomputed from N | bU rather than reused, because its previous value has already
        // been absorbed into av. The result is masked by al, mixed with bZ and folded into bP.
        this.a.bq = this.a.N | this.a.bU;
        this.a.bq = this.a.bq & ~this.a.al;
        this.a.bq = this.a.bZ ^ this.a.bq;
        this.a.bP = this.a.bq ^ this.a.bP;
        // This chain nests five operations into bq. It ends by XORing with av as updated above,
        // not the incoming av, so it cannot move above that update.
        this.a.bq = this.a.b & ~this.a.N;
        this.a.bq = this.a.ad ^ this.a.bq;
        this.a.bq = this.a.al | this.a.bq;
        this.a.bq = this.a.bI ^ this.a.bq;
        this.a.bq = this.a.V | this.a.bq;
        this.a.bq = this.a.av ^ this.a.bq;
        // av is reused as scratch: its earlier value already lives in bq. The chain reads br as
        // rebuilt near the start and finally flips bits of aV.
        this.a.av = this.a.b ^ this.a.r;
        this.a.av = this.a.av & this.a.z;
        this.a.av = this.a.bR ^ this.a.av;
        this.a.av = this.a.al & ~this.a.av;
        this.a.av = this.a.br ^ this.a.av;
        this.a.aV = this.a.av ^ this.a.aV;
        // A absorbs aV first, so the two masks taken right after, A & ~Q and Q | A, see the new A.
        // aV is then free to be overwritten as scratch.
        this.a.A = this.a.aV ^ this.a.A;
        this.a.aV = this.a.A & ~this.a.Q;
        this.a.av = this.a.Q | this.a.A;
        // bR = ad & b is captured while ad still has its incoming value. ad is XORed only much
        // further down, and every use of ad before that point relies on the old value.
        this.a.bR = this.a.ad & this.a.b;
        this.a.bI = this.a.bR & this.a.al;
        this.a.bI = this.a.bL ^ this.a.bI;
        this.a.bI = this.a.bI & ~this.a.V;
        // bF takes bR mixed in, feeds as, and is then overwritten with bR & ~N. Only as keeps the
        // first result, later ORed with V.
        this.a.bF = this.a.bR ^ this.a.bF;
        this.a.as = this.a.bF ^ this.a.as;
        this.a.as = this.a.V | this.a.as;
        this.a.bF = this.a.bR & ~this.a.N;
        this.a.bF = this.a.bU ^ this.a.bF;
        this.a.bF = this.a.al | this.a.bF;
        this.a.bF = this.a.ce ^ this.a.bF;
        // aH carries bF through an OR with F and an XOR with au into ag. The masks Q & ~ag and A &
        // ~ag taken next must follow this update to see the new bits of ag.
        this.a.aH = this.a.bF ^ this.a.aH;
        this.a.aH = this.a.aH | this.a.F;
        this.a.aH = this.a.au ^ this.a.aH;
        this.a.ag = this.a.aH ^ this.a.ag;
        this.a.aH = this.a.Q & ~this.a.ag;
        this.a.au = this.a.A & ~this.a.ag;
        this.a.bF = this.a.N | this.a.bR;
        this.a.bF = this.a.aN ^ this.a.bF;
        // The incoming aN was consumed by bF one step earlier, so nothing is lost here. Together
        // with the next step, aN becomes bR & N, because bR ^ (bR & ~N) removes the bits of bR
        // outside N. With bR=1110 and N=0110: 1110 ^ 1000 = 0110.
        this.a.aN = this.a.bR & ~this.a.N;
        this.a.aN = this.a.bR ^ this.a.aN;
        this.a.bU = this.a.aN & ~this.a.al;
        this.a.bU = this.a.aL ^ this.a.bU;
        this.a.bI = this.a.bU ^ this.a.bI;
        this.a.bI = this.a.bI | this.a.F;
        this.a.bI = this.a.bq ^ this.a.bI;
        // ai is updated with the combined bI chain and becomes the main input for roughly twenty
        // following masks with g, M and o. All of those masks must come after this step.
        this.a.ai = this.a.bI ^ this.a.ai;
        this.a.bI = this.a.g & this.a.ai;
        this.a.bq = this.a.g & ~this.a.ai;
        this.a.bq = this.a.bq & this.a.o;
        this.a.bq = this.a.ai ^ this.a.bq;
        this.a.bh = this.a.ai ^ this.a.bh;
        this.a.bU = this.a.ai & ~this.a.M;
        // aL and bU receive the same value, g & ai & ~M. aL keeps it until it is ORed with E,
        // while bU is folded with ai at once, so the two copies diverge.
        this.a.aL = this.a.g & this.a.bU;
        this.a.bU = this.a.g & this.a.bU;
        this.a.bU = this.a.ai ^ this.a.bU;
        this.a.cf = this.a.bU ^ this.a.cf;
        this.a.bU = this.a.bU & ~this.a.o;
        this.a.bU = this.a.ai ^ this.a.bU;
        this.a.bL = this.a.M & ~this.a.ai;
        this.a.bZ = this.a.g & this.a.bL;
        this.a.bZ = this.a.bL ^ this.a.bZ;
        this.a.bZ = this.a.bZ & ~this.a.o;
        this.a.bL = this.a.g & this.a.bL;
        this.a.bL = this.a.o & ~this.a.bL;
        this.a.bL = this.a.bh ^ this.a.bL;
        // The XOR of ai into bh survives only through bL. From this point bh is scratch, first
        // holding M | ai and later M & ai.
        this.a.bh = this.a.M | this.a.ai;
        this.a.bc = this.a.g & ~this.a.bh;
        this.a.bI = this.a.bh ^ this.a.bI;
        this.a.bI = this.a.o & ~this.a.bI;
        this.a.bC = this.a.bh & ~this.a.ai;
        this.a.bC = this.a.g & ~this.a.bC;
        this.a.bC = this.a.bh ^ this.a.bC;
        this.a.bh = this.a.M & this.a.ai;
        this.a.aT = this.a.bh ^ this.a.g;
        this.a.aT = this.a.o | this.a.aT;
        // bh now holds M & ai, so be becomes ai & ~M. Example: ai=1100, M=0110 gives bh=0100 and
        // be=1000.
        this.a.be = this.a.ai & ~this.a.bh;
        this.a.bg = this.a.g & ~this.a.be;
        this.a.ao = this.a.bg & this.a.o;
        this.a.bg = this.a.o | this.a.bg;
        this.a.bg = this.a.cd ^ this.a.bg;
        this.a.be = this.a.g & ~this.a.be;
        this.a.be = this.a.bh ^ this.a.be;
        this.a.aT = this.a.be ^ this.a.aT;
        this.a.aO = this.a.bh ^ this.a.aO;
        this.a.aO = this.a.o & this.a.aO;
        this.a.aO = this.a.cd ^ this.a.aO;
        // cd has already been read by bg and aO in its incoming form. It is now reused for M ^ ai
        // and later extended with g.
        this.a.cd = this.a.M ^ this.a.ai;
        this.a.bG = this.a.g & ~this.a.cd;
        this.a.bG = this.a.bh ^ this.a.bG;
        this.a.bI = this.a.bG ^ this.a.bI;
        this.a.cd = this.a.cd ^ this.a.g;
        this.a.ao = this.a.cd ^ this.a.ao;
        this.a.cb = this.a.aN ^ this.a.cb;
        this.a.cb = this.a.V | this.a.cb;
        this.a.cb = this.a.bf ^ this.a.cb;
        this.a.cb = this.a.cb & ~this.a.F;
        this.a.cb = this.a.bP ^ this.a.cb;
        this.a.k = this.a.cb ^ this.a.k;
        // bR holds ad & b here, so this step yields ad & ~b. With ad=1100 and b=1010: bR=1000, and
        // 1100 & 0111 = 0100, the same as 1100 & 0101.
        this.a.bR = this.a.ad & ~this.a.bR;
        this.a.bR = this.a.N | this.a.bR;
        this.a.bR = this.a.bY ^ this.a.bR;
        this.a.bY = this.a.al & ~this.a.bR;
        this.a.bY = this.a.ce ^ this.a.bY;
        this.a.am = this.a.bY ^ this.a.am;
        this.a.bR = this.a.bR & ~this.a.al;
        this.a.bR = this.a.bF ^ this.a.bR;
        this.a.as = this.a.bR ^ this.a.as;
        this.a.as = this.a.as & ~this.a.F;
        this.a.as = this.a.am ^ this.a.as;
        // i is updated before the block of masks below, which all combine the new i with G. am, bY
        // and cb all receive i & G, and as and bP both receive i & ~G. Each copy is later changed
        // along its own path, so merging them needs every later use of each field checked.
        this.a.i = this.a.as ^ this.a.i;
        this.a.as = this.a.i & ~this.a.G;
        this.a.am = this.a.i & this.a.G;
        // bR and bF both start from the same value, am & ~y. bR later gains q ^ G and bF gains the
        // i/G/q mix, so they differ by the time either is read.
        this.a.bR = this.a.am & ~this.a.y;
        this.a.bF = this.a.am & ~this.a.y;
        this.a.bY = this.a.i & this.a.G;
        this.a.ce = this.a.i & ~this.a.G;
        // ce becomes G ^ (i & ~G), which equals i | G, because the XOR adds the bits of i that G
        // lacks. With i=0101 and G=0011: 0011 ^ 0100 = 0111.
        this.a.ce = this.a.G ^ this.a.ce;
        this.a.cb = this.a.i & this.a.G;
        this.a.bP = this.a.i & ~this.a.G;
        // j is read here with its incoming value. It is XORed only far below, so bf and everything
        // derived from it depend on the old j.
        this.a.bf = this.a.j & ~this.a.b;
        this.a.bw = this.a.bf ^ this.a.bw;
        this.a.bw = this.a.bw & ~this.a.al;
        this.a.bw = this.a.br ^ this.a.bw;
        this.a.bV = this.a.bw ^ this.a.bV;
        // E is updated, and the steps that follow enumerate its combinations with a and ac. These
        // masks must follow this update, and the scratch fields they overwrite were all consumed
        // earlier.
        this.a.E = this.a.bV ^ this.a.E;
        this.a.aL = this.a.E | this.a.aL;
        this.a.aL = this.a.bq ^ this.a.aL;
        this.a.bC = this.a.E | this.a.bC;
        this.a.bC = this.a.be ^ this.a.bC;
        this.a.bZ = this.a.E | this.a.bZ;
        this.a.bZ = this.a.aT ^ this.a.bZ;
        this.a.bN = this.a.E ^ this.a.bN;
        // Combined with the next step, be becomes a & ~E, since (a | E) & ~E drops the bits of E.
        // With a=1100 and E=1010: aT=1110, and be=0100.
        this.a.aT = this.a.a | this.a.E;
        this.a.be = this.a.aT & ~this.a.E;
        this.a.bq = this.a.ac & ~this.a.be;
        this.a.bq = this.a.a ^ this.a.bq;
        this.a.bV = this.a.ac & ~this.a.aT;
        this.a.bV = this.a.aT ^ this.a.bV;
        this.a.bw = this.a.ac & ~this.a.aT;
        this.a.br = this.a.a & this.a.E;
        this.a.aN = this.a.ac & this.a.br;
        this.a.aN = this.a.a ^ this.a.aN;
        this.a.cd = this.a.ac & this.a.br;
        this.a.bG = this.a.ac & this.a.br;
        this.a.bG = this.a.E ^ this.a.bG;
        this.a.aD = this.a.a & ~this.a.E;
        this.a.bw = this.a.aD ^ this.a.bw;
        // bp, aJ, aS, ch and finally aD itself all receive ac & aD while aD holds a & ~E. Each
        // copy is then mixed with a different value, so they are not interchangeable. az reads aD
        // in between, before aD is overwritten.
        this.a.bp = this.a.ac & this.a.aD;
        this.a.az = this.a.aD ^ this.a.ac;
        this.a.aJ = this.a.ac & this.a.aD;
        this.a.aJ = this.a.E ^ this.a.aJ;
        this.a.aS = this.a.ac & this.a.aD;
        this.a.ch = this.a.ac & this.a.aD;
        this.a.ch = this.a.br ^ this.a.ch;
        // aD is overwritten last, after az and the four copies have read a & ~E from it. From here
        // it holds ac & a & ~E until it is reused near the ak block.
        this.a.aD = this.a.ac & this.a.aD;
        this.a.bh = this.a.bh & ~this.a.E;
        this.a.bh = this.a.bc ^ this.a.bh;
        this.a.bc = this.a.ac & this.a.E;
        this.a.bc = this.a.br ^ this.a.bc;
        this.a.ci = this.a.E & ~this.a.a;
        this.a.bp = this.a.ci ^ this.a.bp;
        this.a.ci = this.a.ac & this.a.ci;
        this.a.bI = this.a.E | this.a.bI;
        this.a.bI = this.a.bL ^ this.a.bI;
        this.a.bL = this.a.ac & this.a.E;
        this.a.bL = this.a.a ^ this.a.bL;
        this.a.cf = this.a.cf & ~this.a.E;
        this.a.cf = this.a.aO ^ this.a.cf;
        this.a.bg = this.a.bg & ~this.a.E;
        this.a.bg = this.a.ao ^ this.a.bg;
        // The previous value of ao was consumed by bg on the step just above. The new a ^ E feeds
        // aO, ci and aS and is then turned into a ^ (ac & ~(a ^ E)).
        this.a.ao = this.a.a ^ this.a.E;
        this.a.aO = this.a.ac & ~this.a.ao;
        this.a.ci = this.a.ao ^ this.a.ci;
        this.a.aS = this.a.ao ^ this.a.aS;
        this.a.ao = this.a.ac & ~this.a.ao;
        this.a.ao = this.a.a ^ this.a.ao;
        this.a.bU = this.a.bU & ~this.a.E;
        this.a.bU = this.a.aF ^ this.a.bU;
        this.a.ap = this.a.bf ^ this.a.ap;
        this.a.bs = this.a.ap ^ this.a.bs;
        this.a.aR = this.a.bs ^ this.a.aR;
        // H is read here before its own update further down, so aR, and through it O, depend on
        // the incoming H.
        this.a.aR = this.a.H & ~this.a.aR;
        this.a.aR = this.a.n ^ this.a.aR;
        this.a.O = this.a.aR ^ this.a.O;
        // aR and n receive the same value, y & ~O, and bs and ap both receive O | y. Each copy is
        // later altered along the c/G block in a different way.
        this.a.aR = this.a.y & ~this.a.O;
        this.a.n = this.a.y & ~this.a.O;
        this.a.bs = this.a.O | this.a.y;
        this.a.ap = this.a.O | this.a.y;
        this.a.bf = this.a.r | this.a.b;
        // Combined with the step above, this gives r & ~b, because (r | b) ^ b clears the bits of
        // b. With r=0110 and b=0011: 0111 ^ 0011 = 0100.
        this.a.bf = this.a.b ^ this.a.bf;
        this.a.bf = this.a.bf & this.a.z;
        this.a.bf = this.a.ca ^ this.a.bf;
        this.a.aM = this.a.bf ^ this.a.aM;
        this.a.aM = this.a.H & ~this.a.aM;
        this.a.aM = this.a.bS ^ this.a.aM;
        this.a.m = this.a.aM ^ this.a.m;
        // c is read with its incoming value. It is XORed only much later, so ba, and through aC
        // also L, depend on the old c.
        this.a.ba = this.a.ba & ~this.a.c;
        this.a.ba = this.a.bJ ^ this.a.ba;
        this.a.aC = this.a.ba ^ this.a.aC;
        this.a.aC = this.a.ae | this.a.aC;
        this.a.aC = this.a.bu ^ this.a.aC;
        // L is updated here and then used as a shared mask. Each following pair takes L & X or L &
        // ~X, XORs in a second field and sometimes ORs or masks the result with aj or bA. These
        // pairs are spread through the rest of the method.
        this.a.L = this.a.aC ^ this.a.L;
        this.a.aq = this.a.L & this.a.aq;
        this.a.aq = this.a.s ^ this.a.aq;
        this.a.aq = this.a.aq | this.a.aj;
        this.a.s = this.a.L & this.a.ax;
        this.a.s = this.a.an ^ this.a.s;
        this.a.s = this.a.bA | this.a.s;
        this.a.bK = this.a.L & this.a.bK;
        this.a.bK = this.a.aQ ^ this.a.bK;
        this.a.aA = this.a.L & ~this.a.aA;
        this.a.aA = this.a.by ^ this.a.aA;
        this.a.aw = this.a.L & this.a.aw;
        this.a.aw = this.a.ay ^ this.a.aw;
        this.a.aw = this.a.aw | this.a.aj;
        this.a.ay = this.a.L & ~this.a.bo;
        this.a.ay = this.a.aB ^ this.a.ay;
        this.a.s = this.a.ay ^ this.a.s;
        this.a.ax = this.a.L & this.a.ax;
        this.a.ax = this.a.bO ^ this.a.ax;
        this.a.ax = this.a.bA | this.a.ax;
        this.a.bv = this.a.L & this.a.bv;
        this.a.bv = this.a.at ^ this.a.bv;
        this.a.bv = this.a.bv & ~this.a.aj;
        this.a.aG = this.a.L & ~this.a.aG;
        this.a.aG = this.a.ar ^ this.a.aG;
        this.a.aq = this.a.aG ^ this.a.aq;
        // q is updated from the L-derived aq and then combined with i, G, y and a into a set of
        // values that feed P and later the ak-driven block.
        this.a.q = this.a.aq ^ this.a.q;
        this.a.aq = this.a.G & this.a.q;
        this.a.cb = this.a.aq ^ this.a.cb;
        this.a.cb = this.a.y | this.a.cb;
        this.a.aG = this.a.G & ~this.a.aq;
        this.a.aG = this.a.i & ~this.a.aG;
        this.a.aG = this.a.aq ^ this.a.aG;
        this.a.ar = this.a.i & this.a.aq;
        this.a.at = this.a.i & this.a.q;
        this.a.bO = this.a.at & ~this.a.y;
        this.a.bO = this.a.ce ^ this.a.bO;
        this.a.at = this.a.y | this.a.at;
        this.a.ay = this.a.G & ~this.a.q;
        this.a.ay = this.a.ay ^ this.a.i;
        this.a.bF = this.a.ay ^ this.a.bF;
        this.a.bF = this.a.bF & ~this.a.a;
        this.a.aB = this.a.q & ~this.a.G;
        this.a.by = this.a.i & this.a.aB;
        this.a.by = this.a.aq ^ this.a.by;
        this.a.by = this.a.y | this.a.by;
        this.a.by = this.a.aG ^ this.a.by;
        this.a.bY = this.a.aB ^ this.a.bY;
        this.a.aG = this.a.bY & ~this.a.y;
        this.a.aG = this.a.as ^ this.a.aG;
        this.a.aG = this.a.aG & ~this.a.a;
        this.a.aG = this.a.bO ^ this.a.aG;
        this.a.bY = this.a.y & ~this.a.bY;
        this.a.bY = this.a.as ^ this.a.bY;
        this.a.bY = this.a.a | this.a.bY;
        this.a.bO = this.a.aB & ~this.a.a;
        this.a.aB = this.a.aB | this.a.y;
        // aq now holds q | G, so aQ first becomes q | G ^ i and then q & ~G. The second form comes
        // from clearing G's bits out of q | G.
        this.a.aq = this.a.q | this.a.G;
        this.a.aQ = this.a.aq ^ this.a.i;
        this.a.cb = this.a.aQ ^ this.a.cb;
        this.a.aQ = this.a.aq & ~this.a.G;
        this.a.bP = this.a.aQ ^ this.a.bP;
        this.a.an = this.a.bP | this.a.y;
        this.a.an = this.a.am ^ this.a.an;
        this.a.an = this.a.an & ~this.a.a;
        this.a.bP = this.a.bP | this.a.y;
        this.a.bP = this.a.ay ^ this.a.bP;
        this.a.bY = this.a.bP ^ this.a.bY;
        this.a.bP = this.a.i & ~this.a.aq;
        // bP becomes aq | i, because aq ^ (i & ~aq) adds only the bits of i that aq lacks. Since
        // aq is q | G here, the result is q | G | i.
        this.a.bP = this.a.aq ^ this.a.bP;
        this.a.bP = this.a.y & ~this.a.bP;
        this.a.bP = this.a.ce ^ this.a.bP;
        this.a.bO = this.a.bP ^ this.a.bO;
        // bP is reused for q ^ G once its earlier result has been absorbed into bO. bR, ar, at and
        // ce all read this new value.
        this.a.bP = this.a.q ^ this.a.G;
        this.a.ce = this.a.i & this.a.bP;
        this.a.ce = this.a.aQ ^ this.a.ce;
        this.a.aB = this.a.ce ^ this.a.aB;
        this.a.aB = this.a.aB & ~this.a.a;
        this.a.aB = this.a.by ^ this.a.aB;
        this.a.at = this.a.bP ^ this.a.at;
        this.a.bF = this.a.at ^ this.a.bF;
        this.a.bR = this.a.bP ^ this.a.bR;
        this.a.bR = this.a.a | this.a.bR;
        this.a.bR = this.a.cb ^ this.a.bR;
        this.a.ar = this.a.bP ^ this.a.ar;
        this.a.ar = this.a.y & this.a.ar;
        this.a.ar = this.a.as ^ this.a.ar;
        this.a.an = this.a.ar ^ this.a.an;
        this.a.bl = this.a.L & this.a.bl;
        this.a.bl = this.a.bB ^ this.a.bl;
        this.a.ax = this.a.bl ^ this.a.ax;
        this.a.bo = this.a.L & ~this.a.bo;
        this.a.bo = this.a.bD ^ this.a.bo;
        this.a.bo = this.a.bo | this.a.bA;
        this.a.bd = this.a.L & ~this.a.bd;
        this.a.bd = this.a.bk ^ this.a.bd;
        this.a.bd = this.a.bd & ~this.a.aj;
        this.a.bd = this.a.aA ^ this.a.bd;
        // w is updated from bd, and the next four groups each fold one w-masked term into D, H, Z
        // and ad in turn. None of these groups reads the other three targets, so only later
        // readers of H and ad depend on where they are placed.
        this.a.w = this.a.bd ^ this.a.w;
        this.a.bh = this.a.w & ~this.a.bh;
        this.a.bh = this.a.bg ^ this.a.bh;
        this.a.D = this.a.bh ^ this.a.D;
        this.a.aL = this.a.aL & this.a.w;
        this.a.aL = this.a.bU ^ this.a.aL;
        this.a.H = this.a.aL ^ this.a.H;
        this.a.bC = this.a.w & ~this.a.bC;
        this.a.bC = this.a.bI ^ this.a.bC;
        this.a.Z = this.a.bC ^ this.a.Z;
        this.a.cf = this.a.w & ~this.a.cf;
        this.a.cf = this.a.bZ ^ this.a.cf;
        // ad changes here. Every earlier read of ad in the method used its incoming value, and
        // every later read, beginning with the F masks, sees the new one.
        this.a.ad = this.a.cf ^ this.a.ad;
        this.a.bn = this.a.L & ~this.a.bn;
        this.a.bn = this.a.bM ^ this.a.bn;
        this.a.bo = this.a.bn ^ this.a.bo;
        this.a.bn = this.a.ah & this.a.bo;
        this.a.bn = this.a.ax ^ this.a.bn;
        // ak is updated from the ah/bo mix. Most of the following steps take X & ~ak or ak | X and
        // then mask the result with M, so they must follow this step.
        this.a.ak = this.a.bn ^ this.a.ak;
        this.a.bn = this.a.ch & ~this.a.ak;
        this.a.bn = this.a.ao ^ this.a.bn;
        this.a.bn = this.a.M & ~this.a.bn;
        this.a.ao = this.a.bq & ~this.a.ak;
        this.a.ao = this.a.bG ^ this.a.ao;
        this.a.aT = this.a.aT & ~this.a.ak;
        this.a.aT = this.a.aN ^ this.a.aT;
        this.a.aT = this.a.M & ~this.a.aT;
        this.a.aJ = this.a.aJ & ~this.a.ak;
        this.a.aJ = this.a.bq ^ this.a.aJ;
        this.a.aN = this.a.ak & ~this.a.bp;
        this.a.aN = this.a.br ^ this.a.aN;
        this.a.bV = this.a.bV & ~this.a.ak;
        this.a.bV = this.a.E ^ this.a.bV;
        this.a.aT = this.a.bV ^ this.a.aT;
        // U is read with its incoming value. U is XORed only near the end, so l, j and aj all
        // depend on the old U.
        this.a.aT = this.a.U | this.a.aT;
        this.a.bV = this.a.bq & ~this.a.ak;
        this.a.bV = this.a.ch ^ this.a.bV;
        this.a.bV = this.a.M & this.a.bV;
        this.a.bL = this.a.ak | this.a.bL;
        this.a.bL = this.a.az ^ this.a.bL;
        this.a.bV = this.a.bL ^ this.a.bV;
        this.a.aT = this.a.bV ^ this.a.aT;
        this.a.l = this.a.aT ^ this.a.l;
        this.a.an = this.a.an & ~this.a.ak;
        this.a.an = this.a.bY ^ this.a.an;
        // With F updated, these steps list its combinations with ad. aT and az both end up as F &
        // ~ad, aT by way of (F | ad) & ~ad. bL and bM both become ad & ~F, bV becomes ad & F and
        // bG becomes F ^ ad.
        this.a.F = this.a.an ^ this.a.F;
        this.a.an = this.a.F | this.a.ad;
        this.a.aT = this.a.an & ~this.a.ad;
        this.a.bV = this.a.ad & this.a.F;
        this.a.bL = this.a.ad & ~this.a.bV;
        this.a.az = this.a.F & ~this.a.ad;
        this.a.bG = this.a.F ^ this.a.ad;
        this.a.bM = this.a.ad & ~this.a.F;
        this.a.aS = this.a.aS & ~this.a.ak;
        this.a.aS = this.a.be ^ this.a.aS;
        this.a.be = this.a.ak | this.a.ci;
        this.a.be = this.a.bw ^ this.a.be;
        this.a.be = this.a.M & ~this.a.be;
        this.a.be = this.a.aJ ^ this.a.be;
        this.a.aG = this.a.ak | this.a.aG;
        this.a.aG = this.a.bF ^ this.a.aG;
        this.a.aG = this.a.aG ^ this.a.bA;
        this.a.bF = this.a.ak & ~this.a.a;
        this.a.bF = this.a.ch ^ this.a.bF;
        this.a.bF = this.a.M & this.a.bF;
        this.a.bF = this.a.aN ^ this.a.bF;
        this.a.bF = this.a.U | this.a.bF;
        this.a.bF = this.a.be ^ this.a.bF;
        this.a.j = this.a.bF ^ this.a.j;
        this.a.cd = this.a.cd & ~this.a.ak;
        this.a.cd = this.a.aD ^ this.a.cd;
        this.a.cd = this.a.M & ~this.a.cd;
        this.a.cd = this.a.ao ^ this.a.cd;
        this.a.bc = this.a.ak | this.a.bc;
        this.a.bc = this.a.bp ^ this.a.bc;
        this.a.bn = this.a.bc ^ this.a.bn;
        this.a.aB = this.a.ak & ~this.a.aB;
        this.a.aB = this.a.bY ^ this.a.aB;
        this.a.B = this.a.aB ^ this.a.B;
        this.a.aB = this.a.a & ~this.a.ak;
        this.a.aB = this.a.bN ^ this.a.aB;
        this.a.aB = this.a.M & ~this.a.aB;
        this.a.bO = this.a.bO & ~this.a.ak;
        this.a.bO = this.a.bR ^ this.a.bO;
        // P is updated, and bO, bR, bY, bp and ao all take H & P as independent starting copies.
        // The copies are mixed with different fields later.
        this.a.P = this.a.bO ^ this.a.P;
        this.a.bO = this.a.H & this.a.P;
        this.a.bR = this.a.H & this.a.P;
        this.a.bN = this.a.H & ~this.a.P;
        this.a.bY = this.a.H & this.a.P;
        this.a.bc = this.a.H & ~this.a.P;
        // bc becomes P ^ (H & ~P), which equals P | H. With P=0101 and H=0011: H & ~P = 0010, and
        // 0101 ^ 0010 = 0111.
        this.a.bc = this.a.P ^ this.a.bc;
        this.a.bp = this.a.H & this.a.P;
        this.a.ao = this.a.H & this.a.P;
        this.a.bq = this.a.ak | this.a.bq;
        this.a.bq = this.a.aO ^ this.a.bq;
        this.a.aB = this.a.bq ^ this.a.aB;
        this.a.aB = this.a.aB & ~this.a.U;
        this.a.aB = this.a.cd ^ this.a.aB;
        // aj absorbs the aB chain, and aB is immediately reused for aj ^ F. The x-masked value of
        // aB is then built from that.
        this.a.aj = this.a.aB ^ this.a.aj;
        this.a.aB = this.a.aj ^ this.a.F;
        this.a.br = this.a.ak | this.a.br;
        this.a.br = this.a.ci ^ this.a.br;
        this.a.br = this.a.M & ~this.a.br;
        this.a.br = this.a.aS ^ this.a.br;
        this.a.br = this.a.U | this.a.br;
        this.a.br = this.a.bn ^ this.a.br;
        this.a.br = this.a.br ^ this.a.ah;
        this.a.bo = this.a.bo | this.a.ah;
        this.a.bo = this.a.ax ^ this.a.bo;
        // aa is updated and then combined with C, K and S, under g and ai, into the terms that
        // eventually flip d, f, x and r.
        this.a.aa = this.a.bo ^ this.a.aa;
        this.a.bo = this.a.C | this.a.aa;
        this.a.bo = this.a.K & ~this.a.bo;
        this.a.bo = this.a.aa ^ this.a.bo;
        this.a.ax = this.a.aa & ~this.a.C;
        // Given ax = aa & ~C, bn becomes aa & ~(aa & ~C), which is aa & C. With aa=1100 and
        // C=0110: ax=1000 and bn=0100.
        this.a.bn = this.a.aa & ~this.a.ax;
        this.a.aS = this.a.S | this.a.bn;
        this.a.ci = this.a.K & this.a.ax;
        this.a.ci = this.a.ax ^ this.a.ci;
        this.a.bW = this.a.ax ^ this.a.bW;
        this.a.bW = this.a.bW & ~this.a.S;
        this.a.bW = this.a.bt ^ this.a.bW;
        this.a.bW = this.a.g & this.a.bW;
        this.a.cd = this.a.K & this.a.ax;
        this.a.bz = this.a.ax ^ this.a.bz;
        this.a.bW = this.a.bz ^ this.a.bW;
        this.a.bW = this.a.bW & ~this.a.ai;
        this.a.bz = this.a.K & ~this.a.aa;
        this.a.aY = this.a.aa ^ this.a.aY;
        this.a.aY = this.a.aY & ~this.a.S;
        this.a.aY = this.a.aa ^ this.a.aY;
        this.a.aY = this.a.g & this.a.aY;
        this.a.aY = this.a.bo ^ this.a.aY;
        this.a.aY = this.a.ai | this.a.aY;
        this.a.bo = this.a.aa & ~this.a.S;
        this.a.bo = this.a.ci ^ this.a.bo;
        this.a.bo = this.a.g & this.a.bo;
        this.a.bo = this.a.bi ^ this.a.bo;
        this.a.bo = this.a.ai | this.a.bo;
        // bi was read by bo one step earlier. From here it holds C & ~aa and is reduced further
        // under K, S and g.
        this.a.bi = this.a.C & ~this.a.aa;
        this.a.bq = this.a.K & ~this.a.bi;
        this.a.bq = this.a.aa ^ this.a.bq;
        this.a.bq = this.a.S | this.a.bq;
        this.a.bq = this.a.cd ^ this.a.bq;
        this.a.bq = this.a.g & this.a.bq;
        this.a.cd = this.a.K & ~this.a.bi;
        this.a.cd = this.a.cd & ~this.a.S;
        this.a.aO = this.a.bi & ~this.a.S;
        this.a.bi = this.a.K & this.a.bi;
        this.a.bi = this.a.C ^ this.a.bi;
        this.a.bi = this.a.bi & this.a.S;
        this.a.bi = this.a.g & ~this.a.bi;
        this.a.aD = this.a.C & this.a.aa;
        this.a.bF = this.a.K & this.a.aD;
        this.a.bF = this.a.aa ^ this.a.bF;
        this.a.bF = this.a.bF & ~this.a.S;
        this.a.bF = this.a.ci ^ this.a.bF;
        this.a.bF = this.a.g & ~this.a.bF;
        this.a.aD = this.a.aD ^ this.a.K;
        this.a.aD = this.a.aD & this.a.S;
        this.a.aD = this.a.bt ^ this.a.aD;
        this.a.aD = this.a.g & this.a.aD;
        // bt's incoming value was read by bW and aD above. It now holds C ^ aa, and the next steps
        // derive aS = C ^ aa ^ K and ci = aS ^ S from it.
        this.a.bt = this.a.C ^ this.a.aa;
        this.a.ci = this.a.K & ~this.a.bt;
        this.a.ci = this.a.bn ^ this.a.ci;
        this.a.aS = this.a.ci ^ this.a.aS;
        this.a.aD = this.a.aS ^ this.a.aD;
        this.a.aS = this.a.bt ^ this.a.K;
        this.a.ci = this.a.aS ^ this.a.S;
        this.a.bi = this.a.ci ^ this.a.bi;
        this.a.aY = this.a.bi ^ this.a.aY;
        this.a.d = this.a.aY ^ this.a.d;
        this.a.bc = this.a.bc & ~this.a.d;
        this.a.aY = this.a.d & this.a.H;
        this.a.bz = this.a.bt ^ this.a.bz;
        this.a.cd = this.a.bz ^ this.a.cd;
        this.a.bF = this.a.cd ^ this.a.bF;
        this.a.bo = this.a.bF ^ this.a.bo;
        // After f is updated, its combinations with Z follow. bo becomes f ^ Z, bF becomes f | Z,
        // cd and bz both become f & ~Z, bi becomes f & Z and ci becomes Z & ~f. These are read
        // again after R is updated.
        this.a.f = this.a.bo ^ this.a.f;
        this.a.bo = this.a.f ^ this.a.Z;
        this.a.bF = this.a.f | this.a.Z;
        this.a.cd = this.a.bF & ~this.a.Z;
        this.a.bz = this.a.f & ~this.a.Z;
        this.a.bi = this.a.Z & this.a.f;
        this.a.ci = this.a.Z & ~this.a.bi;
        this.a.bn = this.a.K & this.a.bt;
        this.a.bn = this.a.ax ^ this.a.bn;
        this.a.aO = this.a.bn ^ this.a.aO;
        this.a.bn = this.a.g & this.a.aO;
        this.a.bn = this.a.aO ^ this.a.bn;
        this.a.bn = this.a.ai | this.a.bn;
        this.a.bn = this.a.aD ^ this.a.bn;
        this.a.x = this.a.bn ^ this.a.x;
        this.a.aB = this.a.aB & ~this.a.x;
        this.a.bn = this.a.K & ~this.a.bt;
        this.a.bn = this.a.bt ^ this.a.bn;
        this.a.bn = this.a.S | this.a.bn;
        this.a.bn = this.a.aS ^ this.a.bn;
        this.a.bq = this.a.bn ^ this.a.bq;
        this.a.bW = this.a.bq ^ this.a.bW;
        // r changes here. Its earlier reads, in the av and bf chains, saw the incoming value.
        this.a.r = this.a.bW ^ this.a.r;
        this.a.bx = this.a.L & ~this.a.bx;
        this.a.bx = this.a.aE ^ this.a.bx;
        this.a.bv = this.a.bx ^ this.a.bv;
        // e is updated, and a long block combines it with A, Q, ag and m. aX, bE, aU and aW are
        // read against e before each is overwritten.
        this.a.e = this.a.bv ^ this.a.e;
        this.a.bT = this.a.e | this.a.bT;
        this.a.bT = this.a.bX ^ this.a.bT;
        this.a.bT = this.a.m & ~this.a.bT;
        this.a.bX = this.a.A & this.a.e;
        // bX holds A & e, so bv becomes e & ~A. With e=1100 and A=1010: bX=1000, and bv=0100.
        this.a.bv = this.a.e & ~this.a.bX;
        this.a.bx = this.a.Q | this.a.bv;
        this.a.bx = this.a.bX ^ this.a.bx;
        this.a.aE = this.a.ag | this.a.bx;
        this.a.bW = this.a.ag | this.a.bv;
        this.a.av = this.a.bv ^ this.a.av;
        this.a.bv = this.a.bv ^ this.a.Q;
        this.a.bq = this.a.Q | this.a.bX;
        this.a.bq = this.a.e ^ this.a.bq;
        this.a.aV = this.a.bX ^ this.a.aV;
        this.a.aV = this.a.ag | this.a.aV;
        this.a.aV = this.a.bq ^ this.a.aV;
        this.a.bq = this.a.Q | this.a.bX;
        // Like the N & ~bU pair near the start, (Q | bX) ^ bX reduces to Q & ~bX, which is Q & ~(A
        // & e) at this point.
        this.a.bq = this.a.bX ^ this.a.bq;
        this.a.bq = this.a.ag | this.a.bq;
        this.a.bn = this.a.Q | this.a.bX;
        this.a.aS = this.a.aX & this.a.e;
        this.a.aS = this.a.cc ^ this.a.aS;
        this.a.aS = this.a.m & ~this.a.aS;
        this.a.bt = this.a.e & ~this.a.Q;
        this.a.aD = this.a.ag | this.a.bt;
        this.a.aD = this.a.bv ^ this.a.aD;
        this.a.aX = this.a.aX & ~this.a.e;
        this.a.aX = this.a.bH ^ this.a.aX;
        this.a.bT = this.a.aX ^ this.a.bT;
        this.a.cc = this.a.e | this.a.cc;
        this.a.cc = this.a.bm ^ this.a.cc;
        this.a.bm = this.a.A & ~this.a.e;
        this.a.aZ = this.a.e | this.a.aZ;
        this.a.aZ = this.a.bQ ^ this.a.aZ;
        this.a.aS = this.a.aZ ^ this.a.aS;
        this.a.bE = this.a.bE & this.a.e;
        this.a.bE = this.a.bH ^ this.a.bE;
        // bH has just been read by aX and bE. It is now reused for A ^ e, which feeds bn, aZ and
        // aX.
        this.a.bH = this.a.A ^ this.a.e;
        this.a.bn = this.a.bH ^ this.a.bn;
        this.a.bn = this.a.bn & ~this.a.ag;
        this.a.aZ = this.a.bH & ~this.a.Q;
        this.a.aX = this.a.Q | this.a.bH;
        this.a.aX = this.a.bm ^ this.a.aX;
        this.a.au = this.a.aX ^ this.a.au;
        this.a.aX = this.a.bH & ~this.a.Q;
        this.a.aX = this.a.A ^ this.a.aX;
        this.a.aU = this.a.aU & ~this.a.e;
        this.a.aU = this.a.bQ ^ this.a.aU;
        this.a.aU = this.a.m & this.a.aU;
        this.a.aU = this.a.cc ^ this.a.aU;
        this.a.cc = this.a.ag & ~this.a.aU;
        this.a.cc = this.a.bT ^ this.a.cc;
        // al changes here. The masks with al before this point used its incoming value, and those
        // in the N/F/V block below use the new one.
        this.a.al = this.a.cc ^ this.a.al;
        this.a.aU = this.a.aU & ~this.a.ag;
        this.a.aU = this.a.bT ^ this.a.aU;
        this.a.ab = this.a.aU ^ this.a.ab;
        this.a.aU = this.a.ab | this.a.D;
        this.a.bT = this.a.ab | this.a.D;
        this.a.cc = this.a.ab | this.a.D;
        // cc holds ab | D, so D ^ cc gives ab & ~D. With ab=1100 and D=1010: 1110 ^ 1010 = 0100.
        this.a.cc = this.a.D ^ this.a.cc;
        this.a.bQ = this.a.D ^ this.a.ab;
        this.a.aW = this.a.aW & ~this.a.e;
        this.a.aW = this.a.cg ^ this.a.aW;
        this.a.aW = this.a.m & this.a.aW;
        this.a.aW = this.a.bE ^ this.a.aW;
        this.a.bE = this.a.ag | this.a.aW;
        this.a.bE = this.a.aS ^ this.a.bE;
        // After J is updated, these steps build its combinations with d and l. cg becomes d & J (d
        // & ~(d & ~J)), aO becomes d | J, and ax and be both become J & ~d & l.
        this.a.J = this.a.bE ^ this.a.J;
        this.a.bE = this.a.d & ~this.a.J;
        this.a.cg = this.a.d & ~this.a.bE;
        this.a.bm = this.a.J & this.a.d;
        this.a.bv = this.a.J & ~this.a.d;
        this.a.aO = this.a.d | this.a.bv;
        this.a.ax = this.a.bv & this.a.l;
        this.a.be = this.a.bv & this.a.l;
        this.a.aN = this.a.J ^ this.a.d;
        this.a.ch = this.a.J | this.a.d;
        this.a.aJ = this.a.l & ~this.a.ch;
        this.a.bw = this.a.l & ~this.a.ch;
        this.a.cf = this.a.ch & this.a.l;
        this.a.aW = this.a.aW & this.a.ag;
        this.a.aW = this.a.aS ^ this.a.aW;
        // X absorbs aW. Afterwards aW is reused as scratch from e & ~Q and e & ~A.
        this.a.X = this.a.aW ^ this.a.X;
        this.a.aW = this.a.e & ~this.a.Q;
        this.a.aW = this.a.bH ^ this.a.aW;
        this.a.bq = this.a.aW ^ this.a.bq;
        this.a.aW = this.a.e & ~this.a.A;
        this.a.aS = this.a.aW & ~this.a.Q;
        this.a.aS = this.a.bX ^ this.a.aS;
        this.a.bZ = this.a.aW & ~this.a.Q;
        this.a.bZ = this.a.aW ^ this.a.bZ;
        this.a.bn = this.a.bZ ^ this.a.bn;
        this.a.aW = this.a.aW & ~this.a.Q;
        this.a.aW = this.a.bH ^ this.a.aW;
        this.a.aE = this.a.aW ^ this.a.aE;
        this.a.aW = this.a.e & ~this.a.Q;
        this.a.aW = this.a.bX ^ this.a.aW;
        this.a.aW = this.a.aW & ~this.a.ag;
        this.a.bX = this.a.e | this.a.A;
        this.a.aW = this.a.bX ^ this.a.aW;
        this.a.bH = this.a.bX & ~this.a.Q;
        // bX holds e | A, so bX ^ (bX & ~Q) leaves bX & Q. That value is then masked by ag and
        // mixed with bt before bt is itself reused.
        this.a.bH = this.a.bX ^ this.a.bH;
        this.a.bH = this.a.ag & this.a.bH;
        this.a.bH = this.a.bt ^ this.a.bH;
        this.a.bt = this.a.Q | this.a.bX;
        // bt becomes Q & ~bX by the same (x | y) ^ y reduction, which is Q & ~(e | A).
        this.a.bt = this.a.bX ^ this.a.bt;
        this.a.bZ = this.a.ag | this.a.bt;
        this.a.bZ = this.a.bx ^ this.a.bZ;
        this.a.bW = this.a.bt ^ this.a.bW;
        this.a.bx = this.a.bt & this.a.ag;
        this.a.bC = this.a.bX & ~this.a.e;
        this.a.aH = this.a.bC ^ this.a.aH;
        this.a.bx = this.a.bC ^ this.a.bx;
        this.a.bC = this.a.ag | this.a.bC;
        this.a.bC = this.a.bt ^ this.a.bC;
        this.a.aZ = this.a.bX ^ this.a.aZ;
        this.a.aZ = this.a.ag | this.a.aZ;
        this.a.aZ = this.a.av ^ this.a.aZ;
        this.a.aP = this.a.L & ~this.a.aP;
        this.a.aP = this.a.aK ^ this.a.aP;
        this.a.aw = this.a.aP ^ this.a.aw;
        this.a.c = this.a.aw ^ this.a.c;
        this.a.aw = this.a.A & ~this.a.c;
        this.a.aw = this.a.c ^ this.a.aw;
        this.a.aP = this.a.c & ~this.a.O;
        this.a.aK = this.a.c ^ this.a.O;
        this.a.av = this.a.c & ~this.a.y;
        this.a.bX = this.a.av & ~this.a.O;
        this.a.bs = this.a.av ^ this.a.bs;
        this.a.bs = this.a.G & ~this.a.bs;
        this.a.av = this.a.c & ~this.a.k;
        this.a.bt = this.a.O | this.a.c;
        this.a.bI = this.a.y & this.a.c;
        this.a.aL = this.a.bI & ~this.a.O;
        this.a.bX = this.a.bI ^ this.a.bX;
        this.a.bX = this.a.G | this.a.bX;
        this.a.bt = this.a.bI ^ this.a.bt;
        this.a.bt = this.a.bt ^ this.a.G;
        this.a.bU = this.a.c & ~this.a.bI;
        this.a.bh = this.a.O | this.a.bU;
        this.a.bg = this.a.bh & ~this.a.G;
        this.a.bh = this.a.bh | this.a.G;
        this.a.aP = this.a.bU ^ this.a.aP;
        this.a.bd = this.a.bI & ~this.a.G;
        this.a.aA = this.a.c & ~this.a.G;
        this.a.bk = this.a.y & ~this.a.c;
        this.a.bl = this.a.bk & ~this.a.O;
        this.a.bB = this.a.bk & ~this.a.O;
        this.a.bB = this.a.c ^ this.a.bB;
        this.a.bB = this.a.G & this.a.bB;
        this.a.bB = this.a.bU ^ this.a.bB;
        this.a.aR = this.a.bk ^ this.a.aR;
        this.a.aR = this.a.aR & ~this.a.G;
        this.a.bk = this.a.y | this.a.c;
        this.a.bl = this.a.bk ^ this.a.bl;
        this.a.aA = this.a.bl ^ this.a.aA;
        this.a.bl = this.a.O | this.a.bk;
        this.a.bl = this.a.bI ^ this.a.bl;
        this.a.bl = this.a.bl | this.a.G;
        this.a.bl = this.a.bk ^ this.a.bl;
        this.a.bk = this.a.O | this.a.bk;
        this.a.bs = this.a.bk ^ this.a.bs;
        this.a.bd = this.a.bk ^ this.a.bd;
        this.a.bk = this.a.bk | this.a.G;
        this.a.bI = this.a.c & ~this.a.O;
        this.a.ar = this.a.bI & ~this.a.G;
        this.a.ar = this.a.aK ^ this.a.ar;
        // aK was read by aP just before, as c ^ O. It now becomes y ^ c and feeds the n, ap, aL
        // and bg updates before being turned back into y ^ c ^ O.
        this.a.aK = this.a.y ^ this.a.c;
        this.a.as = this.a.O | this.a.aK;
        this.a.as = this.a.as | this.a.G;
        this.a.bP = this.a.O | this.a.aK;
        this.a.bP = this.a.c ^ this.a.bP;
        this.a.as = this.a.bP ^ this.a.as;
        this.a.n = this.a.aK ^ this.a.n;
        this.a.bk = this.a.n ^ this.a.bk;
        this.a.n = this.a.aK & ~this.a.O;
        this.a.n = this.a.G & this.a.n;
        this.a.n = this.a.bI ^ this.a.n;
        this.a.ap = this.a.aK ^ this.a.ap;
        this.a.aR = this.a.ap ^ this.a.aR;
        this.a.aL = this.a.aK ^ this.a.aL;
        this.a.bX = this.a.aL ^ this.a.bX;
        this.a.aK = this.a.aK ^ this.a.O;
        this.a.bg = this.a.aK ^ this.a.bg;
        this.a.bj = this.a.bj & ~this.a.L;
        this.a.bj = this.a.bD ^ this.a.bj;
        this.a.bA = this.a.bj & ~this.a.bA;
        this.a.bA = this.a.bK ^ this.a.bA;
        this.a.bK = this.a.ah & this.a.bA;
        this.a.bK = this.a.s ^ this.a.bK;
        this.a.I = this.a.bK ^ this.a.I;
        this.a.aZ = this.a.I | this.a.aZ;
        this.a.aZ = this.a.aH ^ this.a.aZ;
        this.a.bC = this.a.bC & ~this.a.I;
        this.a.bC = this.a.bx ^ this.a.bC;
        this.a.bC = this.a.Y & ~this.a.bC;
        this.a.bx = this.a.A & this.a.I;
        this.a.aH = this.a.bx & ~this.a.k;
        this.a.bK = this.a.I | this.a.c;
        this.a.bj = this.a.bK | this.a.k;
        this.a.bD = this.a.bK & ~this.a.c;
        this.a.aK = this.a.A & ~this.a.bD;
        this.a.aL = this.a.A & ~this.a.bD;
        this.a.bD = this.a.A & ~this.a.bD;
        this.a.bD = this.a.c ^ this.a.bD;
        this.a.bD = this.a.bD & ~this.a.k;
        this.a.ap = this.a.A & ~this.a.bK;
        this.a.ap = this.a.k | this.a.ap;
        this.a.bI = this.a.c & this.a.I;
        this.a.aL = this.a.bI ^ this.a.aL;
        this.a.bP = this.a.aL & ~this.a.k;
        this.a.cb = this.a.c & ~this.a.bI;
        this.a.at = this.a.A & this.a.bI;
        this.a.at = this.a.bI ^ this.a.at;
        this.a.bj = this.a.at ^ this.a.bj;
        this.a.bW = this.a.bW & ~this.a.I;
        this.a.bW = this.a.aD ^ this.a.bW;
        this.a.bW = this.a.Y & ~this.a.bW;
        this.a.bW = this.a.aZ ^ this.a.bW;
        // V changes here. Its earlier reads, in the bq, bI, as and cb chains, used the incoming
        // value, and the N/F block below uses the new one.
        this.a.V = this.a.bW ^ this.a.V;
        this.a.bW = this.a.V & this.a.an;
        this.a.aX = this.a.aX & ~this.a.I;
        this.a.aX = this.a.bH ^ this.a.aX;
        this.a.aX = this.a.Y & ~this.a.aX;
        this.a.bH = this.a.I & ~this.a.c;
        this.a.aZ = this.a.A & this.a.bH;
        this.a.aZ = this.a.bI ^ this.a.aZ;
        this.a.aH = this.a.aZ ^ this.a.aH;
        this.a.aH = this.a.aI & this.a.aH;
        this.a.aH = this.a.bj ^ this.a.aH;
        this.a.aH = this.a.aH & ~this.a.bb;
        this.a.aZ = this.a.aI & this.a.aZ;
        this.a.bj = this.a.A & this.a.bH;
        this.a.bj = this.a.bK ^ this.a.bj;
        this.a.bj = this.a.bj | this.a.k;
        this.a.bj = this.a.aw ^ this.a.bj;
        this.a.bj = this.a.aI & ~this.a.bj;
        this.a.aS = this.a.I | this.a.aS;
        this.a.aS = this.a.bq ^ this.a.aS;
        this.a.aX = this.a.aS ^ this.a.aX;
        this.a.v = this.a.aX ^ this.a.v;
        this.a.aX = this.a.f ^ this.a.v;
        // aS and aX both receive D & ~(f ^ v). aX reads itself as the operand, so the two steps
        // give equal results, and each then goes its own way.
        this.a.aS = this.a.D & ~this.a.aX;
        this.a.aX = this.a.D & ~this.a.aX;
        this.a.bq = this.a.v & ~this.a.f;
        // With bq = v & ~f, f ^ bq gives f | v. With f=1010 and v=0110: bq=0100, and 1010 ^ 0100 =
        // 1110.
        this.a.bq = this.a.f ^ this.a.bq;
        this.a.aw = this.a.A & ~this.a.I;
        this.a.aw = this.a.bI ^ this.a.aw;
        this.a.bP = this.a.aw ^ this.a.bP;
        this.a.bP = this.a.aI & ~this.a.bP;
        this.a.aw = this.a.A & ~this.a.I;
        this.a.aw = this.a.c ^ this.a.aw;
        this.a.aw = this.a.aw & ~this.a.k;
        this.a.aw = this.a.aL ^ this.a.aw;
        this.a.aw = this.a.aI & this.a.aw;
        this.a.aL = this.a.c & ~this.a.I;
        this.a.bI = this.a.A & this.a.aL;
        this.a.bI = this.a.I ^ this.a.bI;
        this.a.bI = this.a.bI | this.a.k;
        this.a.bK = this.a.aL ^ this.a.A;
        this.a.aD = this.a.k & this.a.bK;
        this.a.aD = this.a.bx ^ this.a.aD;
        this.a.aD = this.a.aI & this.a.aD;
        this.a.bx = this.a.bK & ~this.a.k;
        this.a.av = this.a.bK ^ this.a.av;
        this.a.aw = this.a.av ^ this.a.aw;
        this.a.aw = this.a.aw & ~this.a.bb;
        this.a.aL = this.a.A & this.a.aL;
        this.a.bI = this.a.aL ^ this.a.bI;
        this.a.bI = this.a.aI & this.a.bI;
        this.a.aL = this.a.I ^ this.a.c;
        this.a.av = this.a.A & ~this.a.aL;
        this.a.av = this.a.bH ^ this.a.av;
        this.a.av = this.a.k & this.a.av;
        this.a.av = this.a.at ^ this.a.av;
        this.a.av = this.a.aI & ~this.a.av;
        this.a.bx = this.a.aL ^ this.a.bx;
        this.a.aD = this.a.bx ^ this.a.aD;
        this.a.aD = this.a.aD | this.a.bb;
        this.a.bx = this.a.aL ^ this.a.k;
        this.a.bP = this.a.bx ^ this.a.bP;
        this.a.aw = this.a.bP ^ this.a.aw;
        // N changes here. Its earlier reads, in the first chains, used the incoming value, and the
        // following block with F, V, al, aj and x relies on this new one.
        this.a.N = this.a.aw ^ this.a.N;
        this.a.aw = this.a.N | this.a.F;
        this.a.aw = this.a.aw & ~this.a.V;
        this.a.bP = this.a.F & ~this.a.N;
        this.a.bW = this.a.bP ^ this.a.bW;
        this.a.bW = this.a.al & ~this.a.bW;
        this.a.bP = this.a.N | this.a.F;
        this.a.bP = this.a.an ^ this.a.bP;
        this.a.bx = this.a.bP & this.a.V;
        this.a.bP = this.a.bP & this.a.V;
        this.a.at = this.a.N | this.a.F;
        this.a.at = this.a.bV ^ this.a.at;
        this.a.bH = this.a.V & ~this.a.at;
        this.a.bG = this.a.N | this.a.bG;
        this.a.bG = this.a.F ^ this.a.bG;
        this.a.by = this.a.aj & ~this.a.N;
        this.a.by = this.a.aj ^ this.a.by;
        this.a.ce = this.a.by & ~this.a.F;
        this.a.aQ = this.a.by & ~this.a.x;
        this.a.aq = this.a.an & ~this.a.N;
        this.a.aq = this.a.aT ^ this.a.aq;
        this.a.bP = this.a.aq ^ this.a.bP;
        this.a.bP = this.a.al & ~this.a.bP;
        this.a.aq = this.a.N | this.a.aj;
        // aq becomes N & ~aj by the (x | y) ^ y reduction. ay and aq then both become that value
        // masked by F.
        this.a.aq = this.a.aj ^ this.a.aq;
        this.a.ay = this.a.aq & this.a.F;
        this.a.aq = this.a.aq & this.a.F;
        this.a.am = this.a.N | this.a.bL;
        this.a.aC = this.a.V | this.a.am;
        this.a.aC = this.a.at ^ this.a.aC;
        this.a.bW = this.a.aC ^ this.a.bW;
        this.a.bx = this.a.am ^ this.a.bx;
        this.a.bx = this.a.al & ~this.a.bx;
        this.a.bL = this.a.N | this.a.bL;
        this.a.bL = this.a.an ^ this.a.bL;
        this.a.bH = this.a.bL ^ this.a.bH;
        this.a.am = this.a.F & ~this.a.N;
        this.a.am = this.a.bM ^ this.a.am;
        this.a.am = this.a.am & ~this.a.V;
        this.a.am = this.a.bL ^ this.a.am;
        this.a.am = this.a.al & this.a.am;
        this.a.aC = this.a.az & ~this.a.N;
        this.a.aC = this.a.ad ^ this.a.aC;
        this.a.aw = this.a.aC ^ this.a.aw;
        this.a.bP = this.a.aw ^ this.a.bP;
        this.a.aw = this.a.az & ~this.a.N;
        this.a.at = this.a.N | this.a.aj;
        this.a.at = this.a.F & ~this.a.at;
        this.a.at = this.a.x | this.a.at;
        this.a.bu = this.a.N | this.a.an;
        this.a.ae = this.a.N | this.a.aT;
        this.a.ae = this.a.bV ^ this.a.ae;
        this.a.ae = this.a.V & ~this.a.ae;
        this.a.ae = this.a.bu ^ this.a.ae;
        this.a.am = this.a.ae ^ this.a.am;
        this.a.an = this.a.an ^ this.a.N;
        this.a.an = this.a.an & this.a.V;
        this.a.ae = this.a.N | this.a.aT;
        // aT still holds F & ~ad from the F block above, so ae becomes N & ~(F & ~ad). aT itself
        // is reused only afterwards.
        this.a.ae = this.a.aT ^ this.a.ae;
        this.a.an = this.a.ae ^ this.a.an;
        this.a.an = this.a.al & this.a.an;
        this.a.bu = this.a.ae & ~this.a.V;
        this.a.bu = this.a.bL ^ this.a.bu;
        this.a.bx = this.a.bu ^ this.a.bx;
        this.a.az = this.a.az & ~this.a.N;
        this.a.az = this.a.bV ^ this.a.az;
        this.a.bV = this.a.V & ~this.a.az;
        this.a.bV = this.a.bG ^ this.a.bV;
        this.a.bG = this.a.N | this.a.ad;
        this.a.bG = this.a.V & ~this.a.bG;
        this.a.bG = this.a.aC ^ this.a.bG;
        this.a.an = this.a.bG ^ this.a.an;
        this.a.bG = this.a.N | this.a.aj;
        this.a.aC = this.a.V & ~this.a.N;
        this.a.aC = this.a.aw ^ this.a.aC;
        this.a.aC = this.a.al & ~this.a.aC;
        this.a.aC = this.a.bV ^ this.a.aC;
        this.a.bV = this.a.aj ^ this.a.N;
        this.a.ce = this.a.bV ^ this.a.ce;
        this.a.ce = this.a.x | this.a.ce;
        this.a.aT = this.a.aT ^ this.a.N;
        this.a.aT = this.a.aT & this.a.V;
        this.a.aT = this.a.ae ^ this.a.aT;
        this.a.aT = this.a.al & ~this.a.aT;
        this.a.aT = this.a.bH ^ this.a.aT;
        this.a.bH = this.a.bM ^ this.a.N;
        this.a.bH = this.a.V & ~this.a.bH;
        this.a.bH = this.a.az ^ this.a.bH;
        this.a.bH = this.a.al & this.a.bH;
        this.a.bM = this.a.bM & ~this.a.N;
        this.a.bM = this.a.F ^ this.a.bM;
        this.a.bM = this.a.V & ~this.a.bM;
        this.a.bH = this.a.bM ^ this.a.bH;
        this.a.bM = this.a.aj & ~this.a.N;
        this.a.bM = this.a.F | this.a.bM;
        this.a.bM = this.a.bV ^ this.a.bM;
        this.a.bM = this.a.x | this.a.bM;
        this.a.aK = this.a.aL ^ this.a.aK;
        this.a.ap = this.a.aK ^ this.a.ap;
        this.a.bj = this.a.ap ^ this.a.bj;
        this.a.ap = this.a.k & this.a.aL;
        this.a.ap = this.a.bK ^ this.a.ap;
        this.a.bI = this.a.ap ^ this.a.bI;
        this.a.aD = this.a.bI ^ this.a.aD;
        // R is updated, and almost every step below combines R with f, Z, bF, bi, cd or bz. These
        // are then filtered through br, J and B toward U, g and u.
        this.a.R = this.a.aD ^ this.a.R;
        // aD and bI both receive bF & ~R. bI is immediately mixed with cd, while aD keeps the
        // masked value until bJ reads it.
        this.a.aD = this.a.bF & ~this.a.R;
        this.a.bI = this.a.bF & ~this.a.R;
        this.a.bI = this.a.cd ^ this.a.bI;
        this.a.ap = this.a.br & this.a.bI;
        this.a.bK = this.a.bi & ~this.a.R;
        this.a.bK = this.a.br & this.a.bK;
        this.a.aK = this.a.bz & ~this.a.R;
        this.a.aK = this.a.ci ^ this.a.aK;
        this.a.aK = this.a.J & ~this.a.aK;
        this.a.az = this.a.R | this.a.f;
        this.a.az = this.a.Z ^ this.a.az;
        this.a.az = this.a.br & this.a.az;
        this.a.ae = this.a.f & ~this.a.R;
        this.a.ae = this.a.Z ^ this.a.ae;
        this.a.aw = this.a.f & ~this.a.R;
        this.a.aw = this.a.bF ^ this.a.aw;
        this.a.aw = this.a.br & this.a.aw;
        this.a.bu = this.a.f & ~this.a.R;
        this.a.bu = this.a.cd ^ this.a.bu;
        this.a.aw = this.a.bu ^ this.a.aw;
        this.a.aw = this.a.J & ~this.a.aw;
        this.a.bu = this.a.R | this.a.bi;
        this.a.bL = this.a.br & ~this.a.bu;
        this.a.ba = this.a.bz ^ this.a.R;
        this.a.bK = this.a.ba ^ this.a.bK;
        this.a.ba = this.a.bF & ~this.a.R;
        this.a.ba = this.a.f ^ this.a.ba;
        this.a.ba = this.a.ba | this.a.br;
        this.a.ba = this.a.ae ^ this.a.ba;
        this.a.bJ = this.a.bo ^ this.a.R;
        this.a.bJ = this.a.br & this.a.bJ;
        this.a.bJ = this.a.aD ^ this.a.bJ;
        this.a.bJ = this.a.J & ~this.a.bJ;
        this.a.bJ = this.a.ba ^ this.a.bJ;
        this.a.ba = this.a.R | this.a.bo;
        this.a.ba = this.a.br & this.a.ba;
        this.a.ba = this.a.bI ^ this.a.ba;
        this.a.aK = this.a.ba ^ this.a.aK;
        this.a.ba = this.a.f & ~this.a.R;
        this.a.ba = this.a.bo ^ this.a.ba;
        this.a.ba = this.a.br & ~this.a.ba;
        this.a.bz = this.a.bz & ~this.a.R;
        this.a.bz = this.a.bF ^ this.a.bz;
        this.a.bF = this.a.R | this.a.f;
        this.a.bF = this.a.bi ^ this.a.bF;
        this.a.bF = this.a.bF | this.a.br;
        this.a.bF = this.a.bu ^ this.a.bF;
        this.a.bF = this.a.J & this.a.bF;
        this.a.bF = this.a.bK ^ this.a.bF;
        this.a.bF = this.a.B & ~this.a.bF;
        this.a.cd = this.a.R | this.a.cd;
        this.a.cd = this.a.bi ^ this.a.cd;
        this.a.ap = this.a.cd ^ this.a.ap;
        this.a.cd = this.a.ci ^ this.a.R;
        this.a.bK = this.a.br & this.a.cd;
        this.a.bK = this.a.ae ^ this.a.bK;
        this.a.ae = this.a.cd ^ this.a.br;
        this.a.aw = this.a.ae ^ this.a.aw;
        this.a.bF = this.a.aw ^ this.a.bF;
        // bF ends here as aw ^ (B & ~...) ^ aI. It is not read again in this method, so the value
        // stays in the state when the method returns.
        this.a.bF = this.a.bF ^ this.a.aI;
        this.a.cd = this.a.br & ~this.a.cd;
        this.a.cd = this.a.bz ^ this.a.cd;
        this.a.cd = this.a.J & this.a.cd;
        this.a.cd = this.a.ci ^ this.a.cd;
        this.a.cd = this.a.B & ~this.a.cd;
        this.a.ci = this.a.f & ~this.a.R;
        // Given ci = f & ~R, f ^ ci leaves f & R. With f=1100 and R=1010: ci=0100, and 1100 ^ 0100
        // = 1000.
        this.a.ci = this.a.f ^ this.a.ci;
        this.a.ba = this.a.ci ^ this.a.ba;
        this.a.ba = this.a.J & ~this.a.ba;
        this.a.ba = this.a.ap ^ this.a.ba;
        this.a.cd = this.a.ba ^ this.a.cd;
        // U changes here. Its earlier reads, in the aT, bF, aB and br chains, saw the incoming
        // value.
        this.a.U = this.a.cd ^ this.a.U;
        this.a.cd = this.a.R | this.a.Z;
        this.a.cd = this.a.bi ^ this.a.cd;
        this.a.az = this.a.cd ^ this.a.az;
        this.a.az = this.a.J & ~this.a.az;
        this.a.az = this.a.bK ^ this.a.az;
        this.a.az = this.a.az & this.a.B;
        this.a.az = this.a.bJ ^ this.a.az;
        // g is updated from the B/J mix. Every earlier mask with g in this method used its
        // incoming value.
        this.a.g = this.a.az ^ this.a.g;
        this.a.az = this.a.R | this.a.f;
        this.a.bL = this.a.az ^ this.a.bL;
        this.a.bo = this.a.bo & ~this.a.R;
        this.a.bo = this.a.J & this.a.bo;
        this.a.bo = this.a.bL ^ this.a.bo;
        this.a.bo = this.a.B & this.a.bo;
        this.a.bo = this.a.aK ^ this.a.bo;
        this.a.u = this.a.bo ^ this.a.u;
        this.a.aL = this.a.A & this.a.aL;
        this.a.aL = this.a.cb ^ this.a.aL;
        this.a.aZ = this.a.aL ^ this.a.aZ;
        this.a.aZ = this.a.bb | this.a.aZ;
        this.a.aZ = this.a.bj ^ this.a.aZ;
        // T absorbs the aZ chain. The last steps build D- and ab-based combinations of the new T,
        // and their results stay in the state when the method returns.
        this.a.T = this.a.aZ ^ this.a.T;
        this.a.aZ = this.a.T | this.a.D;
        this.a.bj = this.a.ab | this.a.aZ;
        this.a.bj = this.a.D ^ this.a.bj;
        this.a.aL = this.a.ab | this.a.T;
        // aL becomes ab & ~T by the (x | y) ^ y reduction, and cb takes the mirror value T & ~ab.
        // With ab=1100 and T=1010, these are 0100 and 0010.
        this.a.aL = this.a.T ^ this.a.aL;
        this.a.cb = this.a.T & ~this.a.ab;
    }
}
