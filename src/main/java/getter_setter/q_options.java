package getter_setter;

/**
 * One answer option of a review question: its id, kept as text (Review_Activity_questions parses
 * it with Integer.parseInt), and the option label.
 */
public class q_options {

	private String id;
	private String optn;

	public q_options(String id, String optn) {
		this.id = id;
		this.optn = optn;
	}

	public String getId() {
		return id;
	}

	public String getOptn() {
		return optn;
	}
}
