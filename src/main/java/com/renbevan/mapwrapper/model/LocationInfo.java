/*
 * Common type for location results passed to LocationChangeListener.
 */
package com.renbevan.mapwrapper.model;

public interface LocationInfo {

}
