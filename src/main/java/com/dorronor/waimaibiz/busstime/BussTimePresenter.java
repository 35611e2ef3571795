/*
 * Connects a business-hours view to its model: it shows the loading state, asks the model to load
 * the hours, and hands the loaded data to the view when the listener fires.
 */
package com.dorronor.waimaibiz.busstime;

import com.dorronor.waimaibiz.model.BussTimeMode;
import com.dorronor.waimaibiz.model.BussTimeModeImp;
import com.dorronor.waimaibiz.model.IBussTimeMode;
import com.dorronor.waimaibiz.model.IBussTimeView;

public class BussTimePresenter {
    IBussTimeView view;
    IBussTimeMode model = new BussTimeModeImp();

    public BussTimePresenter(IBussTimeView view) {
        this.view = view;
    }

    public void loadBussTime() {
        view.showLoading();
        if (model != null) {
            // The presenter never hides the loading state itself; this callback is the only later
            // call back into the view.
            model.loadBusinessHours(new IBussTimeMode.BussTimeOnLoadListener() {
                @Override
                public void onComplete(BussTimeMode data) {
                    view.showBussTime(data);
                }
            });
        }
    }
}
