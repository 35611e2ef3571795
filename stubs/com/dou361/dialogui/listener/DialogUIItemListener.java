// Stand-in for DialogUI: told which sheet row, or the bottom (cancel) button, was tapped.
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {
    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
