/*
 * Shows cloud printer entries in a RecyclerView, each with a toggle and a copy counter stored in
 * Hawk under the entry's plat_id with a default of 1. setItems also records under the Hawk key
 * "cloud" whether any entry has status "1". Toggle taps go to the registered listener along with
 * the entry's status, while the plus and minus buttons update the stored count and the shown
 * number directly, without the listener.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.httputils.mode.Item;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class CloudDeviceAdapter extends RecyclerView.Adapter<CloudDeviceAdapter.CloudViewHolder> {

    private List<Item> items;

    private OnCloudItemClickListener listener;

    private LayoutInflater inflater;

    public CloudDeviceAdapter(Context c) {

        inflater = LayoutInflater.from(c);
    }

    @Override
    public void onBindViewHolder(CloudViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public CloudViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_cloddevice, parent, false);

        return new CloudViewHolder(view);
    }

    /**
     * The whole list is refreshed, then the "cloud" flag is derived. The loop stops at the first
     * status "1" and stores true, and each earlier entry stores false. For statuses ["0","1","0"]
     * it writes false, then true, and stops, leaving true. An empty list, or one with no "1", ends
     * at false.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();

        if (items.size() == 0) {
            Hawk.put("cloud", false);
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).status.equals("1")) {
                    Hawk.put("cloud", true);
                    break;
                } else {
                    Hawk.put("cloud", false);
                }
            }
        }
    }

    public void setListener(OnCloudItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public class CloudViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView minusView;
        private TextView numView;
        private ImageView plusView;
        private ImageView cloudToggle;

        public CloudViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_blu_name);
            this.minusView = itemView.findViewById(R.id.tv_blu_jian);
            this.numView = itemView.findViewById(R.id.tv_blu_num);
            this.plusView = itemView.findViewById(R.id.tv_blu_jia);
            this.cloudToggle = itemView.findViewById(R.id.tb_cloud_print);
        }

        /**
         * Selection and enabled state move together, so disabled counter buttons also show the
         * unselected look.
         */
        private void setControlsEnabled(boolean enabled) {
            cloudToggle.setSelected(enabled);
            plusView.setSelected(enabled);
            plusView.setEnabled(enabled);
            minusView.setEnabled(enabled);
            minusView.setSelected(enabled);
        }

        public void bind(int position) {
            nameView.setText(items.get(position).title);

            // Copies are stored per plat_id; an entry whose count was never changed reads 1.
            int printNumber = Hawk.get(items.get(position).plat_id, 1);

            numView.setText(String.valueOf(printNumber));

            // position is fixed when the row is bound, while the status passed on is read when the
            // click happens.
            cloudToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(v, position, items.get(position).status);
                    }
                }
            });

            // Only status "1" selects the toggle and enables the counter buttons.
            if (items.get(position).status.equals("1")) {
                setControlsEnabled(true);
            } else {
                setControlsEnabled(false);
            }

            minusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The count never drops below 1, so a click at 1 changes nothing. From 3, one
                    // click stores and shows 2.
                    int num1 = Hawk.get(items.get(position).plat_id, 1);
                    if (num1 > 1) {
                        num1--;
                        Hawk.put(items.get(position).plat_id, num1);
                        numView.setText(String.valueOf(num1));
                    }
                }
            });

            plusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // There is no upper limit: each click reads the stored value, adds one and
                    // writes it back, so 1 becomes 2.
                    int num1 = Hawk.get(items.get(position).plat_id, 1);

                    num1++;
                    Hawk.put(items.get(position).plat_id, num1);

                    numView.setText(String.valueOf(num1));
                }
            });
        }

    }

    /**
     * Receives toggle taps; status is the entry's raw status string at the time of the click.
     */
    public interface OnCloudItemClickListener {
        void onItemClick(View itemView, int position, String status);
    }
}
