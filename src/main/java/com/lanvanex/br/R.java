package com.lanvanex.br;

public final class R {
    public static final class attr {

        public static final int layoutManager = 0x7f010111;
        public static final int reverseLayout = 0x7f010113;
        public static final int spanCount = 0x7f010112;
        public static final int stackFromEnd = 0x7f010114;
    }

    public static final class drawable {


        public static final int item_divider_horizontal;
        public static final int item_divider_vertical;

        static {
            item_divider_horizontal = 0x7f02009c;
            item_divider_vertical = 0x7f02009d;
        }

    }

    public static final class id {

        public static final int item_touch_helper_previous_elevation=0x7f0b0005;
    }

    public static final class styleable {
        public static final int[] RecyclerView={
                0x010100c4, 0x010100f1, 0x7f010111, 0x7f010112,
                0x7f010113, 0x7f010114
        };

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static final int RecyclerView_android_orientation = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#layoutManager}
         * attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static final int RecyclerView_layoutManager = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#spanCount}
         * attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static final int RecyclerView_spanCount = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#reverseLayout}
         * attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static final int RecyclerView_reverseLayout = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#stackFromEnd}
         * attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static final int RecyclerView_stackFromEnd = 5;
    }

    public static final class dimen {

        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f06008c;
    }
}
