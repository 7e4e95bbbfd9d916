/*
 * Holds only the date, name, description and time of a schedule entry as Strings. Its constructor
 * takes them in the same order as the first four arguments of Schedule_GetterSetter, without
 * speakers, sponsor, tag or feedback.
 */
package getter_setter;

public class Schedule_GetterSetter_Add {

	private String schedule_date;
	private String schedule_name;
	private String schedule_desc;
	private String schedule_time;

	public Schedule_GetterSetter_Add(String date, String name, String desc,
			String time) {
		setSchedule_date(date);
		// The setters are independent, so setting desc before name changes nothing.
		setSchedule_desc(desc);
		setSchedule_name(name);
		setSchedule_time(time);
	}

	public String getSchedule_date() {
		return schedule_date;
	}

	public void setSchedule_date(String schedule_date) {
		this.schedule_date = schedule_date;
	}

	public String getSchedule_name() {
		return schedule_name;
	}

	public void setSchedule_name(String schedule_name) {
		this.schedule_name = schedule_name;
	}

	public String getSchedule_desc() {
		return schedule_desc;
	}

	public void setSchedule_desc(String schedule_desc) {
		this.schedule_desc = schedule_desc;
	}

	public String getSchedule_time() {
		return schedule_time;
	}

	public void setSchedule_time(String schedule_time) {
		this.schedule_time = schedule_time;
	}
}
