package getter_setter;

/**
 * Element type of the sponser_data list in Schedule_backup and Schedulebck. Nothing is added to
 * that list, so the class has no members.
 */
public class Schedule_sponsors_GetterSetter {
}
