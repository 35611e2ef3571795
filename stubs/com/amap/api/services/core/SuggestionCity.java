// Stand-in for Amap search's SuggestionCity (Amap search SDK needs Amap's servers): a city suggested when a
// search finds nothing; the stand-in never suggests one.
package com.amap.api.services.core;

public class SuggestionCity {
}
