package Global;

/**
 * Placeholder for building styled schedule text. ScheduleAdapter creates one but calls nothing on
 * it, so it has no members.
 */
public class SimpleSpanBuilder {
}
