/*
 * Holds a fixed set of int identifiers in a nested holder class for other code to read as
 * constants. There is no state beyond these final values and nothing to call.
 */
package android.support.transition;

public final class TransitionResourceIds {

    /**
     * All values here are distinct and rise in declaration order, so a new entry must not reuse an
     * existing number, or two names would share one identifier.
     */
    public static final class ViewIds {
        public static final int action_container = 2131296271;
        public static final int action_divider = 2131296273;
        public static final int action_image = 2131296274;
        public static final int action_text = 2131296281;
        public static final int actions = 2131296282;
        public static final int async = 2131296305;
        public static final int blocking = 2131296314;
        public static final int chronometer = 2131296360;
        public static final int forever = 2131296407;
        public static final int ghost_view = 2131296412;
        public static final int icon = 2131296424;
        public static final int icon_group = 2131296425;
        public static final int info = 2131296433;
        public static final int italic = 2131296441;
        public static final int line1 = 2131296461;
        public static final int line3 = 2131296462;
        public static final int normal = 2131296526;
        public static final int notification_background = 2131296527;
        public static final int notification_main_column = 2131296528;
        public static final int notification_main_column_container = 2131296529;
        public static final int parent_matrix = 2131296541;
        public static final int right_icon = 2131296563;
        public static final int right_side = 2131296564;
        public static final int save_image_matrix = 2131296568;
        /**
         * This field is left blank here and set in the static block, so it is not a compile-time
         * constant. Readers get it through a field read rather than an inlined literal, and it
         * cannot serve as a switch case label.
         */
        public static final int save_non_transition_alpha;
        public static final int save_scale_type = 2131296570;
        public static final int tag_transition_group = 2131296628;
        public static final int text = 2131296631;
        public static final int text2 = 2131296633;
        public static final int time = 2131296645;
        public static final int title = 2131296646;
        /**
         * This field is blank for the same reason as save_non_transition_alpha and is assigned in
         * the static block.
         */
        public static final int transition_current_scene;
        public static final int transition_layout_save;
        public static final int transition_position = 2131296656;
        public static final int transition_scene_layoutid_cache = 2131296657;
        public static final int transition_transform = 2131296658;

        static {
            // The block runs once when ViewIds is first initialized, before other classes can read
            // these three fields. Each blank final must be assigned exactly once here, or the
            // class will not compile.
            save_non_transition_alpha = 2131296569;
            transition_current_scene = 2131296654;
            transition_layout_save = 2131296655;
        }
    }
}
