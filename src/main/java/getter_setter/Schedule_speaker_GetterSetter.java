package getter_setter;

/**
 * One speaker, chairperson or sponsor of a schedule session. Arguments go in the order id, name,
 * biodata, pic; sponsors pass "" for biodata. The id is stored but has no getter, as no caller
 * reads it.
 */
public class Schedule_speaker_GetterSetter {

	private String id;
	private String name;
	private String biodata;
	private String pic;

	public Schedule_speaker_GetterSetter(String id, String name, String biodata, String pic) {
		this.id = id;
		this.name = name;
		this.biodata = biodata;
		this.pic = pic;
	}

	public String getName() {
		return name;
	}

	public String getBiodata() {
		return biodata;
	}

	public String getPic() {
		return pic;
	}
}
