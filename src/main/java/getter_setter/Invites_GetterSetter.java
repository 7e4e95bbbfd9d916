/*
 * Carries one invitation's invitee name, conference name, date and id as Strings, set by the
 * constructor and changeable later through the setters.
 */
package getter_setter;

public class Invites_GetterSetter {

	private String conference_name;
	private String date;
	private String invite_id;
	private String invity_name;

	public Invites_GetterSetter(String invity, String conference, String date,
			String invite_id) {
		setInvity_name(invity);
		setConference_name(conference);
		// The date is kept as text without parsing, so any format, or null, passes through
		// unchanged.
		setDate(date);
		setInvite_id(invite_id);
	}

	public String getInvity_name() {
		return invity_name;
	}

	public void setInvity_name(String invity_name) {
		this.invity_name = invity_name;
	}

	public String getConference_name() {
		return conference_name;
	}

	public void setConference_name(String conference_name) {
		this.conference_name = conference_name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getInvite_id() {
		return invite_id;
	}

	public void setInvite_id(String invite_id) {
		this.invite_id = invite_id;
	}

}
