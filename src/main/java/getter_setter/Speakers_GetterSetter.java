/*
 * Keeps a speaker's first name, last name and title as Strings, set in that order by the
 * constructor through the setters.
 */
package getter_setter;

public class Speakers_GetterSetter {

	private String speakers_fname;
	private String speakers_lname;
	private String speakers_title;

	public Speakers_GetterSetter(String fname, String lname, String title) {
		setspeakers_fname(fname);
		setspeakers_lname(lname);
		setspeakers_title(title);
	}

	/**
	 * Accessor names use lowercase get or set followed directly by the field name, so callers must
	 * write getspeakers_fname, not getSpeakers_fname.
	 */
	public String getspeakers_fname() {
		return speakers_fname;
	}

	public void setspeakers_fname(String speakers_fname) {
		this.speakers_fname = speakers_fname;
	}

	public String getspeakers_lname() {
		return speakers_lname;
	}

	public void setspeakers_lname(String speakers_lname) {
		this.speakers_lname = speakers_lname;
	}

	public String getspeakers_title() {
		return speakers_title;
	}

	public void setspeakers_title(String speakers_title) {
		this.speakers_title = speakers_title;
	}

}
