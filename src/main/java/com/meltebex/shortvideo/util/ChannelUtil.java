/*
 * Derives a short channel tag from the app's signing certificate and caches it in preferences. The
 * first call hashes the certificate with MD5, writes the digest in base 36, and maps a few known
 * digests to fixed tags; any other digest yields its first five characters. Later calls return the
 * stored tag.
 */
package com.meltebex.shortvideo.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.math.BigInteger;
import java.security.MessageDigest;

public class ChannelUtil {

    public static String getChannel(Context context) {
        String strCurVal = Prefs.getSigTag();

        // If the package entry, its signatures or the hash are unavailable, null is returned and
        // nothing is stored, so the next call tries again.
        if (strCurVal == null) {
            PackageEntry entry = PackageCache.getEntry(context.getPackageName());

            if (entry != null) {
                PackageInfo pkgInfo = entry.getPackageInfo();

                if (pkgInfo.signatures != null && pkgInfo.signatures.length > 0) {
                    // we use the first signature
                    String md5Code = md5Base36(pkgInfo.signatures[0].toByteArray());

                    if (md5Code != null) {
                        switch (md5Code) {
                        case "2wioi4tb9idxctczzhx8jk2pa":
                            strCurVal = "r1";
                            break;

                        case "3ya3kmvchr0sy572vwothpb3c":
                            strCurVal = "r2";
                            break;

                        case "4xdm7oblwioop9e9sihzdiceo":
                            strCurVal = "d1";
                            break;

                        case "6q2f72pbvsundumlbh8qo54ta":
                            strCurVal = "d2";
                            break;

                        default:
                            // Unknown certificates keep only the first five base-36 digits of the
                            // digest as their tag.
                            strCurVal = md5Code.substring(0, 5);
                            break;
                        }

                        Prefs.setSigTag(strCurVal);
                    }
                }
            }
        }

        return strCurVal;
    }

    private static String md5Base36(byte[] signatureByte) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(signatureByte);
            // The signed BigInteger is made positive so the base-36 text has no leading minus
            // sign; any failure returns null.
            return new BigInteger(messageDigest.digest()).abs().toString(36);
        } catch (Exception e) {
            return null;
        }
    }
}
