/*
 * Lets the data binding runtime turn an inflated layout into its generated binding object. A
 * layout resource id is first translated through layoutIds into a local index from 1 to 9.
 * getDataBinder then checks that the root view's tag names the expected layout variant and
 * constructs the matching binding class, throwing when the tag is missing or different.
 * getLayoutId runs the other way, from a tag string to a layout resource id, and
 * convertBrIdToString turns a binding variable id into its name. Each lookup table is static and
 * filled once when its class is initialized, so it is shared and not changed afterwards.
 */
package com.dorronor.waimaibiz;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.binding.AddProductBindingImpl;
import com.dorronor.waimaibiz.binding.ProductDetailBinding;
import com.dorronor.waimaibiz.binding.SkuBinding;
import com.dorronor.waimaibiz.binding.SpecificationItemBinding;
import com.dorronor.waimaibiz.binding.AddressItemBinding;
import com.dorronor.waimaibiz.binding.ImageTextBinding;
import com.dorronor.waimaibiz.binding.GoodsItemBinding;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout resource ids and values are the case numbers used in getDataBinder. The two
     * sides must stay in step, since a layout registered here without a matching case falls
     * through to null.
     */
    private static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(9);
        layoutIds.put(R.layout.activity_edit_address, 1);
        layoutIds.put(R.layout.activity_goods_detail, 2);
        layoutIds.put(R.layout.activity_package_detail, 3);
        layoutIds.put(R.layout.item_package_product_group_manager_layout, 4);
        layoutIds.put(R.layout.item_product_add_layout, 5);
        layoutIds.put(R.layout.item_spec_manager_layout, 6);
        layoutIds.put(R.layout.list_item_address_layout, 7);
        layoutIds.put(R.layout.list_item_emtpy_layout, 8);
        layoutIds.put(R.layout.list_layout_goods_layout, 9);
    }

    /**
     * Returns the mapper of the data binding base adapters library, so the framework also consults
     * it for layouts and ids this mapper does not know.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> r = new ArrayList<DataBinderMapper>(1);
        r.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return r;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an absent key, so any layout not in the table skips the
        // block below and the method returns null. For example, R.layout.list_item_address_layout
        // maps to 7, and a root tagged "layout/list_item_address_layout_0" then produces an
        // AddressItemBinding.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Without the tag the layout variant cannot be checked, so a null tag on a known
            // layout is an error rather than a miss.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // Each case accepts only the one tag string for its layout. A known layout
                    // whose root carries any other tag throws an IllegalArgumentException naming
                    // the layout and the received tag.
                    if ("layout/activity_edit_address_0".equals(tag)) {
                        return new com.dorronor.waimaibiz.binding.AddressInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_address is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_goods_detail_0".equals(tag)) {
                        return new com.dorronor.waimaibiz.binding.GoodsSpecDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_goods_detail is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_package_detail_0".equals(tag)) {
                        return new AddProductBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_package_detail is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/item_package_product_group_manager_layout_0".equals(tag)) {
                        return new ProductDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_package_product_group_manager_layout is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/item_product_add_layout_0".equals(tag)) {
                        return new SkuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_product_add_layout is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/item_spec_manager_layout_0".equals(tag)) {
                        return new SpecificationItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_spec_manager_layout is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/list_item_address_layout_0".equals(tag)) {
                        return new AddressItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_address_layout is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/list_item_emtpy_layout_0".equals(tag)) {
                        return new ImageTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_emtpy_layout is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/list_layout_goods_layout_0".equals(tag)) {
                        return new GoodsItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_layout_goods_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from layoutIds, since every case from 1 to 9 either
        // returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array yields null before any lookup. Otherwise only the first view's tag
        // is read, and a known layout with an untagged first view throws.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Both a null tag and a tag missing from the table give 0 rather than throwing, and the
        // Integer is unboxed only after the null check.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, so unregistered ids come back as
        // null.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Maps binding variable ids to the variable names used in layout expressions, with id 0 mapped
     * to "_all".
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(11);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "addProduct");
            sKeys.put(2, "addressInfo");
            sKeys.put(4, "sellableFlag");
            sKeys.put(5, "goodsInfo");
            sKeys.put(7, "address");
            sKeys.put(8, "goodsInfo");
            sKeys.put(12, "position");
            sKeys.put(13, "specificationInfo");
            sKeys.put(14, "specification");
        }
    }

    /**
     * Each tag string maps to the resource id of the layout it was written for. The keys match the
     * tags checked in getDataBinder, so this table and layoutIds describe the same nine layouts.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

        static {
            sKeys.put("layout/activity_edit_address_0", R.layout.activity_edit_address);
            sKeys.put("layout/activity_goods_detail_0", R.layout.activity_goods_detail);
            sKeys.put("layout/activity_package_detail_0", R.layout.activity_package_detail);
            sKeys.put("layout/item_package_product_group_manager_layout_0", R.layout.item_package_product_group_manager_layout);
            sKeys.put("layout/item_product_add_layout_0", R.layout.item_product_add_layout);
            sKeys.put("layout/item_spec_manager_layout_0", R.layout.item_spec_manager_layout);
            sKeys.put("layout/list_item_address_layout_0", R.layout.list_item_address_layout);
            sKeys.put("layout/list_item_emtpy_layout_0", R.layout.list_item_emtpy_layout);
            sKeys.put("layout/list_layout_goods_layout_0", R.layout.list_layout_goods_layout);
        }
    }
}
