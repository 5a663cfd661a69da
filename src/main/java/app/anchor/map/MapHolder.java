package app.anchor.map;

import h2.c_2;

/**
 * Holds the map given when it became ready; it is set once and never changed.
 */
class MapHolder {
	private final c_2 map;
	MapHolder(c_2 map) {
		this.map = map;
	}
	
}
