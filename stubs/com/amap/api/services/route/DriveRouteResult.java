// Stand-in for Amap search's DriveRouteResult (Amap search SDK needs Amap's servers); the stand-in plans no such routes.
package com.amap.api.services.route;

public class DriveRouteResult {
}
