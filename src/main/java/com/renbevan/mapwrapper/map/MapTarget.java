/*
 * Common type through which map-ready callbacks hand out a map.
 */
package com.renbevan.mapwrapper.map;

public interface MapTarget {
}
