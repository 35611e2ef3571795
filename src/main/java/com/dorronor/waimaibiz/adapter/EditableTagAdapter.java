/*
 * Feeds a flow layout with one text tag per string, plus a trailing input field for adding tags.
 * The field adds its text as the new first tag when the IME done action fires or when it loses
 * focus, skips text already in the list, and then rebuilds the layout through notifyDataChanged.
 * tags is the same list that is passed to the superclass constructor.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jusssh.waimai.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class EditableTagAdapter extends TagAdapter<String> {

    private final LayoutInflater inflater;
    private List<String> tags;
    private EditText inputField;


    public EditableTagAdapter(List<String> tags, Context context) {
        super(tags);
        this.tags = tags;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra slot at the end holds the input field. With tags ["a","b"] the count is 3 and
        // position 2 is the field.
        return super.getCount() + 1;
    }

    @Override
    public String getItem(int position) {
        // The input slot has no string behind it, so it yields null.
        if (position == getCount() - 1) {
            return null;
        }

        return super.getItem(position);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        if (position == getCount() - 1) {

            // A new field is inflated each time the last slot is built, and inputField always
            // points at the newest one.
            inputField = (EditText) inflater.inflate(R.layout.item_edit_attribute_layout, parent, false);

            inputField.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));

            inputField.setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(v, hasFocus));

            return inputField;
        } else {
            TextView tv = (TextView) inflater.inflate(R.layout.item_attribute_tag_layout, parent, false);
            tv.setText(s);
            return tv;
        }
    }

    private void handleFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            EditText editText = (EditText) v;

            String s = editText.getText().toString();

            // The text is cleared before the duplicate check, so leaving the field with an
            // existing tag discards the text without adding it.
            if (!TextUtils.isEmpty(s)) {
                editText.setText("");

                if (tags.contains(s)) {
                    return;
                }

                tags.add(0, s);

                notifyDataChanged();
            }
        }
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // On done, non-empty text is added unless it is already present, and the text stays in the
        // field. Returning true consumes the action; any other action returns false and falls
        // through to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String s = v.getText().toString();

            if (!TextUtils.isEmpty(s)) {
                if (tags.contains(s)) {
                    return true;
                }

                tags.add(0, s);

                notifyDataChanged();
            }

            return true;
        }
        return false;
    }

    /**
     * getView must have built the input slot first, since inputField is only set there.
     */
    public void clearInputFocus() {
        inputField.clearFocus();
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Removes the tag from the list only; the layout is not redrawn here.
     */
    public void removeTag(int position) {
        tags.remove(position);
    }
}
