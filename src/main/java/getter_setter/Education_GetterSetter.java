package getter_setter;

/**
 * One abstract (oral or poster). Arguments go in the order id, name, description, is_reviewed,
 * position, image, all Strings. Callers pass "" for whichever of is_reviewed and position their
 * list does not carry.
 */
public class Education_GetterSetter {

	private String id;
	private String education_name;
	private String education_description;
	private String is_reviewed;
	private String position;
	private String image;

	public Education_GetterSetter(String id, String education_name,
			String education_description, String is_reviewed, String position, String image) {
		this.id = id;
		this.education_name = education_name;
		this.education_description = education_description;
		this.is_reviewed = is_reviewed;
		this.position = position;
		this.image = image;
	}

	public String getId() {
		return id;
	}

	public String getEducation_name() {
		return education_name;
	}

	public String getEducation_description() {
		return education_description;
	}

	public String getIs_reviewed() {
		return is_reviewed;
	}

	public String getPosition() {
		return position;
	}

	public String getImage() {
		return image;
	}
}
