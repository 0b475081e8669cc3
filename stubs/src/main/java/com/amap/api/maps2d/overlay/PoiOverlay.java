// Stand-in for AMap's PoiOverlay sample class (not in map2d 5.2.0): AmapActivity only declares a field of this type and calls none of its members.
package com.amap.api.maps2d.overlay;

public class PoiOverlay {
}
