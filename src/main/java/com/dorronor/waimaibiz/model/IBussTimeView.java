package com.dorronor.waimaibiz.model;

/**
 * Screen that shows the shop's business hours.
 */
public interface IBussTimeView {

    void showLoading();

    void showBussTime(BussTimeMode data);
}
