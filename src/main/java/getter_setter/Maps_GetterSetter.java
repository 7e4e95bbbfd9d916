package getter_setter;

/**
 * One venue map entry. Arguments go in the order title, desc, map, latitude, longitude, all
 * Strings; the coordinates are kept as text. The map image path is stored but has no getter, as
 * no caller reads it.
 */
public class Maps_GetterSetter {

	private String title;
	private String desc;
	private String map;
	private String latitude;
	private String longitude;

	public Maps_GetterSetter(String title, String desc, String map, String latitude,
			String longitude) {
		this.title = title;
		this.desc = desc;
		this.map = map;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
