package com.dorronor.waimaibiz.model;

/**
 * Loads the shop's business hours and hands them to the listener.
 */
public interface IBussTimeMode {

    void loadBusinessHours(BussTimeOnLoadListener loadListener);

    interface BussTimeOnLoadListener {
        void onComplete(BussTimeMode data);
    }
}
