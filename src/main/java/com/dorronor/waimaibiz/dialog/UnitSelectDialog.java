/*
 * Shows a titled wheel of options of type T and reports the chosen one through UnitSelectListener.
 * The caller supplies the options with setItems, the title with setDialogTitle and the listener
 * before showing, because onCreate calls initView, which reads them once. initView loads the items
 * into the wheel, selects the first, and keeps selectedItem in step with later wheel moves;
 * confirm passes selectedItem to the listener and both buttons close the dialog.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.jusssh.waimai.R;

import java.util.ArrayList;

public class UnitSelectDialog<T> extends Dialog {

    private static final String TAG = UnitSelectDialog.class.getSimpleName();


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.wv_option)
    WheelView wvOption;

    //选择项
    private ArrayList<T> items = new ArrayList<>();
    //选中项 默认为第一项
    private T selectedItem;
    //弹窗标题
    private String title;
    UnitSelectListener listener;

    public UnitSelectDialog(@NonNull Context context) {
        this(context, 0);
    }


    public UnitSelectDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.custom_dialog2);
    }

    /**
     * Requires at least one item, since it reads items.get(0) to set the initial selection.
     */
    private void initView(){
        tvName.setText(title);

        ArrayWheelAdapter adapter = new ArrayWheelAdapter(items);
        wvOption.setAdapter(adapter);
        // Turning cycling off stops the wheel at both ends instead of wrapping from the last
        // option back to the first.
        wvOption.setCyclic(false);
        wvOption.setOnItemSelectedListener(position -> {
            onItemSelected(adapter,position);
        });
        // The first option is both shown and recorded, so a confirm without scrolling reports
        // items.get(0).
        wvOption.setCurrentItem(0);
        selectedItem = items.get(0);
    }

    private void onItemSelected(ArrayWheelAdapter adapter,int position){
        // The cast is unchecked; it holds because the adapter was built from items, whose elements
        // are all T.
        selectedItem = (T) adapter.getItem(position);
        Log.e(TAG, "initView: " + selectedItem );
    }

    public void setOnSelectListener(UnitSelectListener listener){
        this.listener = listener;
    }

    /**
     * Clears first, so repeated calls replace the options rather than append to them.
     */
    public void setItems(ArrayList<T> values){
        items.clear();
        items.addAll(values);
    }

    public void setDialogTitle(String s){
        this.title = s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unit_select_layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // The dialog is dismissed whether or not a listener is set, so confirm always closes
            // it.
            case R.id.tv_confirm:
                if (listener != null){
                    listener.onUnitSelected(selectedItem);
                }
                dismiss();
                break;
        }
    }

    public interface UnitSelectListener<T>{
        void onUnitSelected(T unit);
    }
}
