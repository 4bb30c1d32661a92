/*
 * Keeps two collections of i certificate hashes and hands each out as a Set built on first use.
 * Array a is filled in class initialization with every entry of the listed groups, in listing
 * order. Array b takes the first entry of each listed group, plus the second entries of eD and da.
 * a() and b() turn these arrays into HashSets on their first call and cache them in c and d, so
 * later calls return the same instance.
 */
package com.google.android.gms.common;

import java.util.HashSet;
import java.util.Set;

final class h {
    /**
     * Cache for a(); stays null until the first call.
     */
    private static Set c;
    /**
     * Cache for b(); stays null until the first call.
     */
    private static Set d;
    /**
     * Runs before the static block below, because static initializers run in textual order;
     * reading each group's a array first initializes that group's class.
     */
    private static i[] b = new i[]{
            cB.a[0], cE.a[0],
            cd.a[0], fi.a[0],
            aq.a[0], eW.a[0],
            cg.a[0], aJ.a[0],
            ff.a[0], eZ.a[0],
            bX.a[0], bq.a[0],
            cq.a[0], M.a[0],
            bn.a[0], cv.a[0],
            ee.a[0], aF.a[0],
            dE.a[0], dK.a[0],
            dv.a[0], ak.a[0],
            aV.a[0], aP.a[0],
            aS.a[0], dB.a[0],
            eu.a[0], ae.a[0],
            ah.a[0], bI.a[0],
            be.a[0], eD.a[0],
            eD.a[1], S.a[0],
            G.a[0], ex.a[0],
            ek.a[0], eb.a[0],
            bb.a[0], da.a[0],
            da.a[1], aM.a[0],
            aY.a[0], ab.a[0],
            o.a[0], aC.a[0],
            x.a[0], bk.a[0],
            dQ.a[0], dY.a[0],
            bF.a[0], cy.a[0],
            eh.a[0], cP.a[0],
            cn.a[0], bC.a[0],
            m.a[0], aw.a[0],
            cM.a[0], eI.a[0],
            u.a[0], az.a[0],
            bO.a[0], cS.a[0],
            eL.a[0], Y.a[0],
            bh.a[0], dy.a[0],
            A.a[0], ep.a[0],
            dq.a[0], eA.a[0],
            bw.a[0], de.a[0],
            eT.a[0], fc.a[0],
            eQ.a[0], r.a[0],
            bL.a[0], j.a[0],
            cJ.a[0], bU.a[0],
            bt.a[0], cH.a[0],
            dk.a[0], V.a[0],
            dN.a[0], dH.a[0],
            D.a[0], cU.a[0],
            at.a[0], ck.a[0],
            dh.a[0], dV.a[0],
            en.a[0], P.a[0],
            ca.a[0], ds.a[0],
            bz.a[0], dS.a[0],
            es.a[0], cs.a[0],
            fl.a[0], fu.a[0],
            dn.a[0], fo.a[0],
            cX.a[0], J.a[0],
            fr.a[0], an.a[0],
            bR.a[0]
    };
    /**
     * Set only by the static block, to the concatenation of all groups.
     */
    static final i[] a;

    // Flattens every certificate group into one array.
    static {
        // This order fixes the order of entries in a; eO.a is listed here but contributes nothing
        // to b.
        i[][] arrays = new i[][]{
                cB.a, cE.a, eO.a,
                cd.a, fi.a, aq.a,
                eW.a, cg.a, aJ.a,
                ff.a, eZ.a, bX.a,
                bq.a, cq.a, M.a,
                bn.a, cv.a, ee.a,
                aF.a, dE.a, dK.a,
                dv.a, ak.a, aV.a,
                aP.a, aS.a, dB.a,
                eu.a, ae.a, ah.a,
                bI.a, be.a, eD.a,
                S.a, G.a, ex.a,
                ek.a, eb.a, bb.a,
                da.a, aM.a, aY.a,
                ab.a, o.a, aC.a,
                x.a, bk.a, dQ.a,
                dY.a, bF.a, cy.a,
                eh.a, cP.a, cn.a,
                bC.a, m.a, aw.a,
                cM.a, eI.a, u.a,
                az.a, bO.a, cS.a,
                eL.a, Y.a, bh.a,
                dy.a, A.a, ep.a,
                dq.a, eA.a, bw.a,
                de.a, eT.a, fc.a,
                eQ.a, r.a, bL.a,
                j.a, cJ.a, bU.a,
                bt.a, cH.a, dk.a,
                V.a, dN.a, dH.a,
                D.a, cU.a, at.a,
                ck.a, dh.a, dV.a,
                en.a, P.a, ca.a,
                ds.a, bz.a, dS.a,
                es.a, cs.a, fl.a,
                fu.a, dn.a, fo.a,
                cX.a, J.a, fr.a,
                an.a, bR.a
        };
        // The first pass sums the group lengths so the result is allocated at its exact size:
        // groups of lengths 1, 2 and 1 give 4.
        int totalLength = 0;
        for (int arrayIndex = 0; arrayIndex < arrays.length; arrayIndex++) {
            totalLength += arrays[arrayIndex].length;
        }
        i[] allCerts = new i[totalLength];
        // index runs across the whole result while hashIndex restarts at 0 for each group, so with
        // lengths 1 and 2 the second group lands at positions 1 and 2.
        int index = 0;
        for (int arrayIndex = 0; arrayIndex < arrays.length; arrayIndex++) {
            i[] certHashes = arrays[arrayIndex];
            int hashIndex = 0;
            while (hashIndex < certHashes.length) {
                allCerts[index] = certHashes[hashIndex];
                hashIndex++;
                index++;
            }
        }
        a = allCerts;
    }

    /**
     * Entries of a that are equal under i.equals collapse into one element, so the set can be
     * smaller than a.
     */
    static Set a() {
        if (c == null) {
            c = a(a);
        }
        return c;
    }

    private static Set a(i[] certHashes) {
        // Capacity is set to the array length, and HashSet relies on i.equals and i.hashCode to
        // detect duplicates.
        Set hashSet = new HashSet(certHashes.length);
        for (i certHash : certHashes) {
            hashSet.add(certHash);
        }
        return hashSet;
    }

    /**
     * Uses the same lazy caching as a(), but over array b and field d.
     */
    static Set b() {
        if (d == null) {
            d = a(b);
        }
        return d;
    }
}
