package com.evsanor.pressreader.android.opinion;

import opinions.Opinion;

/**
 * The actions on one opinion, and the event that announces a changed opinion.
 */
public final class OpinionSheet {

    private OpinionSheet() {
    }

    /** Told what became of the opinion. */
    public interface Callback {
        void onDelete();

        void onUpdate(Opinion opinion);
    }

    /** Posted on the event bus after an opinion changed (followed or unfollowed). */
    public static final class Changed {
        public final Opinion opinion;

        public Changed(Opinion opinion) {
            this.opinion = opinion;
        }
    }
}
