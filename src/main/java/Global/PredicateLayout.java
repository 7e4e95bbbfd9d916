package Global;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout type of ScheduleAdapter's predicate_view holder field. It lays children out as a plain
 * LinearLayout and adds nothing of its own.
 */
public class PredicateLayout extends LinearLayout {

    public PredicateLayout(Context context) {
        super(context);
    }

    /**
     * Used when the layout is inflated from XML.
     */
    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
