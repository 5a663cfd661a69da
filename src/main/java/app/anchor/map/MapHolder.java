/*
 * Holds the map given at construction in a private final field.
 */
package app.anchor.map;

import com.google.android.gms.maps.GoogleMap;

class MapHolder {
	private final GoogleMap map;
	MapHolder(GoogleMap map) {
		this.map = map;
	}
	
}
