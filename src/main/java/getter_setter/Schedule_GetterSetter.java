/*
 * Describes one schedule entry: its date, name, description, start time, duration, speakers,
 * chairperson, sponsor, tag, feedback text and an int feedback id, all filled by the constructor
 * through the setters. The list of speaker objects is handled apart from the constructor and is
 * set only through setSpeaker_araylist, so it stays null after construction until that call.
 */
package getter_setter;

import java.util.ArrayList;

public class Schedule_GetterSetter {

	private String schedule_date;
	private String schedule_name;
	private String schedule_desc;
	private String speakers;
	private String chairperson;
	private String sponsor;
	private String schedule_time;
	private String schedule_time1;
	private String tag;
	private String feedback;
	private int id_feed;
	/**
	 * Holds whatever list reference is passed in, and getSpeaker_araylist returns that same
	 * object, so changes a caller makes through it are seen by every holder of this schedule.
	 */
	private ArrayList<Schedule_speaker_GetterSetter> speaker_araylist;

	/**
	 * The duration argument is stored in schedule_time1, not schedule_time. Tag, feedback and id_feed
	 * come last. All but id_feed are Strings, so swapped arguments still compile.
	 */
	public Schedule_GetterSetter(String date, String name, String desc,
			String time, String speaks, String chair, String sponsor,
			String duration, String tag, String feedback, int id_feed) {
		// Each setter writes its own field, so the order of these calls, with desc before name,
		// has no effect on the result.
		setSchedule_date(date);
		setSchedule_desc(desc);
		setSchedule_name(name);
		setSchedule_time(time);
		setSpeakers(speaks);
		setChairperson(chair);
		setSponsor(sponsor);
		setSchedule_time1(duration);
		setTag(tag);
		setFeedback(feedback);
		// As an int, id_feed cannot be null, unlike every other field here, so it has no separate
		// unset marker.
		setId_feed(id_feed);

	}

	public int getId_feed() {
		return id_feed;
	}

	public void setId_feed(int id_feed) {
		this.id_feed = id_feed;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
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

	public String getSpeakers() {
		return speakers;
	}

	public void setSpeakers(String speakers) {
		this.speakers = speakers;
	}

	public String getChairperson() {
		return chairperson;
	}

	public void setChairperson(String chairperson) {
		this.chairperson = chairperson;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public String getSchedule_time1() {
		return schedule_time1;
	}

	public void setSchedule_time1(String schedule_time1) {
		this.schedule_time1 = schedule_time1;
	}

	/**
	 * Returns null if setSpeaker_araylist has never been called on this object.
	 */
	public ArrayList<Schedule_speaker_GetterSetter> getSpeaker_araylist() {
		return speaker_araylist;
	}

	public void setSpeaker_araylist(
			ArrayList<Schedule_speaker_GetterSetter> speaker_araylist) {
		this.speaker_araylist = speaker_araylist;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
