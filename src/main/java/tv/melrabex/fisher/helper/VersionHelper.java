/*
 * Static, stateless helpers for comparing version strings and building random strings.
 */
package tv.melrabex.fisher.helper;

import java.util.Random;

public class VersionHelper {
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] versionArr1 = version1.split("[._]");
        String[] versionArr2 = version2.split("[._]");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        long diff = 0;

        while (idx < minLength
                && (diff = Long.parseLong(versionArr1[idx]) - Long.parseLong(versionArr2[idx])) == 0) {
            ++idx;
        }
        // common parts equal: any non-zero trailing part decides
        if (diff == 0) {
            while(idx < versionArr1.length) {
                if(Long.parseLong(versionArr1[idx]) > 0) {
                    return 1;
                }
                idx++;
            }
            while(idx < versionArr2.length) {
                if(Long.parseLong(versionArr2[idx]) > 0) {
                    return -1;
                }
                idx++;
            }
            return 0;
        }
        return diff > 0 ? 1 : -1;
    }

    /**
     * A count below 1 falls back to 10 characters. letters must not be empty, or nextInt throws.
     */
    private static String randomString(int count, String letters) {
        int length;
        if (count < 1) {
            length = 10;
        } else {
            length = count;
        }
        Random random = new Random();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(letters.charAt(random.nextInt(letters.length())));
        }
        return builder.toString();
    }

    /**
     * Draws each character from ASCII letters and digits using java.util.Random.
     */
    public static String randomAlphanumeric(int count) {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        return randomString(count, letters);
    }
}
