package getter_setter;

/**
 * One conference in the event list. Arguments go in the order date, event_name, event_desc,
 * id, banner, all Strings, so a swapped pair still compiles. The id is kept as text.
 */
public class Event_GetterSetter {

	private String date;
	private String event_name;
	private String event_desc;
	private String id;
	private String banner;

	public Event_GetterSetter(String date, String event_name, String event_desc, String id,
			String banner) {
		this.date = date;
		this.event_name = event_name;
		this.event_desc = event_desc;
		this.id = id;
		this.banner = banner;
	}

	public String getDate() {
		return date;
	}

	public String getEvent_name() {
		return event_name;
	}

	public String getEvent_desc() {
		return event_desc;
	}

	public String getId() {
		return id;
	}

	public String getBanner() {
		return banner;
	}
}
