package getter_setter;

/**
 * One comment on a post: the commenter's full name, then the comment text.
 */
public class Comments_GetterSetter {

	private String person_name;
	private String person_comment;

	public Comments_GetterSetter(String person_name, String person_comment) {
		this.person_name = person_name;
		this.person_comment = person_comment;
	}

	public String getPerson_name() {
		return person_name;
	}

	public String getPerson_comment() {
		return person_comment;
	}
}
