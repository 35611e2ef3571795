// Stand-in for the Tencent map SDK's TencentMapInitializer (Tencent vector map, renderer): keeps the privacy consent.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapInitializer {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }
}
