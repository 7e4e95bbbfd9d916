package getter_setter;

/**
 * One post in the activity feed. All twelve arguments are Strings, so a swapped pair still
 * compiles; the counts and the is_like flag ("0" or "1") are kept as text. There are no
 * setters: a changed row is replaced with a new object.
 */
public class Post_GetterSetter {

	private String post_user_id;
	private String post_id;
	private String post_title;
	private String post_desc;
	private String post_created;
	private String post_img;
	private String post_fname;
	private String post_lname;
	private String comment_count;
	private String like_count;
	private String profl_pic;
	private String is_like;

	public Post_GetterSetter(String post_user_id, String post_id, String post_title,
			String post_desc, String post_created, String post_img, String post_fname,
			String post_lname, String comment_count, String like_count, String profl_pic,
			String is_like) {
		this.post_user_id = post_user_id;
		this.post_id = post_id;
		this.post_title = post_title;
		this.post_desc = post_desc;
		this.post_created = post_created;
		this.post_img = post_img;
		this.post_fname = post_fname;
		this.post_lname = post_lname;
		this.comment_count = comment_count;
		this.like_count = like_count;
		this.profl_pic = profl_pic;
		this.is_like = is_like;
	}

	public String getPost_user_id() {
		return post_user_id;
	}

	public String getPost_id() {
		return post_id;
	}

	public String getPost_title() {
		return post_title;
	}

	public String getPost_desc() {
		return post_desc;
	}

	public String getPost_created() {
		return post_created;
	}

	public String getPost_img() {
		return post_img;
	}

	public String getPost_fname() {
		return post_fname;
	}

	public String getPost_lname() {
		return post_lname;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getLike_count() {
		return like_count;
	}

	public String getProfl_pic() {
		return profl_pic;
	}

	public String getIs_like() {
		return is_like;
	}
}
