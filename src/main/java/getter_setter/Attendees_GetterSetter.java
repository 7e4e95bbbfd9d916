/*
 * Holds one attendee's first and last name, title, picture reference, email, phone and biodata as
 * plain Strings. The constructor fills every field through the public setters, and each getter
 * returns exactly what was last stored, with no checks or conversion.
 */
package getter_setter;

public class Attendees_GetterSetter {

	private String attendees_fname;
	private String attendees_lname;
	private String attendees_pic;
	private String attendees_title;
	private String attndes_email;
	private String attndes_phone;
	private String biodata;

	/**
	 * Parameters come in the order fname, lname, title, pic, email, phone, biodata, so title
	 * precedes pic, unlike the field order. Every parameter is a String, so a swapped argument
	 * still compiles and is stored as given.
	 */
	public Attendees_GetterSetter(String fname, String lname, String title,
			String pic, String email, String phone, String biodata) {
		// The setters are public and not final, so a subclass that overrides one also changes what
		// this constructor stores.
		setAttendees_fname(fname);
		setAttendees_lname(lname);
		setAttendees_title(title);
		setAttendees_pic(pic);
		setAttndes_email(email);
		setAttndes_phone(phone);
		setBiodata(biodata);
	}

	public String getAttendees_fname() {
		return attendees_fname;
	}

	public void setAttendees_fname(String attendees_fname) {
		this.attendees_fname = attendees_fname;
	}

	public String getAttendees_lname() {
		return attendees_lname;
	}

	public void setAttendees_lname(String attendees_lname) {
		this.attendees_lname = attendees_lname;
	}

	public String getAttendees_title() {
		return attendees_title;
	}

	public void setAttendees_title(String attendees_title) {
		this.attendees_title = attendees_title;
	}

	public String getAttendees_pic() {
		return attendees_pic;
	}

	public void setAttendees_pic(String attendees_pic) {
		this.attendees_pic = attendees_pic;
	}

	public String getAttndes_email() {
		return attndes_email;
	}

	public void setAttndes_email(String attndes_email) {
		this.attndes_email = attndes_email;
	}

	public String getAttndes_phone() {
		return attndes_phone;
	}

	public void setAttndes_phone(String attndes_phone) {
		this.attndes_phone = attndes_phone;
	}

	public String getBiodata() {
		return biodata;
	}

	public void setBiodata(String biodata) {
		this.biodata = biodata;
	}
}
