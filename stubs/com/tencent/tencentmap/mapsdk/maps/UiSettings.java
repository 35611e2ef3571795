// Stand-in for the Tencent map SDK's UiSettings (Tencent vector map, renderer): keeps the logo position.
package com.tencent.tencentmap.mapsdk.maps;

public final class UiSettings {
    private int logoPosition;
    private int[] logoMargins;

    public void setLogoPosition(int position, int[] margins) {
        logoPosition = position;
        logoMargins = margins;
    }
}
