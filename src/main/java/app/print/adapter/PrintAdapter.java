/*
 * Lists printers, either Bluetooth devices or cloud records, each with a select toggle and plus
 * and minus copy counters, and shows one placeholder row when the list is empty. Binding wires
 * each row's buttons: minus and plus change the item's count, report it to the CountListener, and
 * redraw that row. The toggle flips selection, resets the count to 1 on deselect, and reports the
 * first selected item together with the clicked one to the SelectListener. bleMode only chooses
 * the empty-list message.
 */
package app.print.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.common.util.NumberUtils;
import com.common.bleutils.ValueStoreUtil;
import com.jusssh.waimai.R;

public class PrintAdapter extends BaseRecyclerAdapter<PrintAdapter.PrintItem> {

    /**
     * These values are only compared with each other to tell the two row kinds apart.
     */
    private static final int ITEM_TYPE_NORMAL = 18;
    private static final int ITEM_TYPE_EMPTY = 19;

    /**
     * Read only when the empty row's holder is created, so it must be set before that.
     */
    private boolean bleMode;
    private SelectListener selectListener;
    private CountListener countListener;

    public PrintAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        BaseViewHolder viewHolder = super.onCreateViewHolder(viewGroup, i);
        if (i == ITEM_TYPE_EMPTY) {
            // The tip text is set once, at creation, because the empty row has nothing to bind.
            viewHolder.setTextRes(bleMode ? R.string.no_ble_device : R.string.no_cloud_device, R.id.tv_tip);
        }
        return viewHolder;
    }

    public void addItem(PrintAdapter.PrintItem device) {
        data.add(device);
    }

    // 列表为空时显示一个空提示项
    @Override
    public int getItemCount() {
        // Reports one row when data is empty so the placeholder gets a slot: 0 items give 1 row, 3
        // items give 3.
        return super.getItemCount() == 0 ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int i) {
        // The type depends on whether data is empty, not on the position; with no data the single
        // row 0 is the placeholder.
        return data.isEmpty() ? ITEM_TYPE_EMPTY : ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int i) {
        if (getItemViewType(i) == ITEM_TYPE_EMPTY) {
            return;
        }
        PrintItem item = data.get(i);
        viewHolder.setText2(item.getName(), R.id.tv_name);
        viewHolder.setText2(item.getCount(), R.id.tv_count);
        // Plus and minus are enabled only while the item is selected.
        viewHolder.getView(R.id.iv_subtract).setEnabled(item.isSelected2());
        viewHolder.getView(R.id.iv_add).setEnabled(item.isSelected2());
        // The lambdas capture the bind-time position i, which notifyItemChanged uses later.
        viewHolder.setOnClick(R.id.iv_subtract, view -> onSubtractClick(item, i, view));
        viewHolder.setOnClick(R.id.iv_add, view -> onAddClick(item, i, view));

        viewHolder.getView(R.id.iv_connect).setSelected(item.isSelected2());
        // For a selected row, the count text just set from item.getCount() is replaced by the
        // value stored under "printCount".
        if(viewHolder.getView(R.id.iv_connect).isSelected()){
            String printCount = ValueStoreUtil.getInstance().get("printCount");
            viewHolder.setText2(printCount, R.id.tv_count);
        }
        viewHolder.getView(R.id.iv_connect).setOnClickListener(view -> onSelectClick(item, view));
    }

    private void onSubtractClick(PrintItem item, int position, View view) {
        int i = NumberUtils.toInt(item.getCount());
        i--;
        // Clamped at 1: a count of 1 drops to 0 and is reset to 1, so the count never goes below
        // one copy, yet the change is still reported.
        if (i < 1) {
            i = 1;
        }
        item.setCount(String.valueOf(i));
        notifyCountChanged(item, i);
        notifyItemChanged(position);
    }

    private void onAddClick(PrintItem item, int position, View view) {
        // There is no upper bound, so "5" becomes 6. A count that does not parse reads as 0, so
        // plus gives 1.
        int i = NumberUtils.toInt(item.getCount());
        i++;
        item.setCount(String.valueOf(i));
        notifyCountChanged(item, i);
        notifyItemChanged(position);
    }

    private void onSelectClick(PrintItem item, View view) {
        boolean selected2 = !item.isSelected2();
        item.setSelected2(selected2);
        // Deselecting resets the count to "1", while selecting keeps the current count. No notify
        // call is made here.
        if (!selected2) {
            item.setCount("1");
        }
        if (selectListener != null) {
            // Looked up after the toggle, so previous is the first selected item in list order at
            // this moment. It may be the clicked item itself, and it is null when nothing is
            // selected.
            PrintItem currentSelected = getSelectedItem();
            selectListener.onSelected(currentSelected, item);
        }

    }

    /**
     * A linear scan that returns the first selected item in list order, or null.
     */
    private PrintItem getSelectedItem() {
        for (PrintItem item : data) {
            if (item.isSelected2()) {
                return item;
            }
        }
        return null;
    }

    private void notifyCountChanged(PrintItem item, int lastCount) {
        if (countListener != null) {
            countListener.onCountChanged(item, lastCount);
        }
    }

    public void setBleMode(boolean bleMode) {
        this.bleMode = bleMode;
    }

    @LayoutRes
    @Override
    public int getLayoutId(int viewType) {
        return viewType == ITEM_TYPE_EMPTY ? R.layout.list_item_print_empty_layout : R.layout.list_item_print_layout;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * The contract a row must meet: a name, a count as text, and a selection flag that an
     * implementation may store or compute.
     */
    public interface PrintItem {
        boolean isSelected2();

        void setSelected2(boolean selected2);

        String getCount();

        void setCount(String count);

        String getName();
    }

    public interface SelectListener {

        void onSelected(PrintItem previous, PrintItem now);
    }

    public interface CountListener {

        void onCountChanged(PrintItem item, int count);
    }
}
