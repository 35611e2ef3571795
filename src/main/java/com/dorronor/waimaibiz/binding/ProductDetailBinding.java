/*
 * Binds a product-detail layout to an AddProductBean.AddProduct in both directions. Construction
 * maps the layout into a 26-slot array, passes the views to the superclass and calls
 * invalidateAll. The first executeBindings then copies six text fields and the photo into the
 * views and attaches one inverse listener per edit field. Later setAddProduct calls only refresh
 * the view values, while user edits flow back through the listeners straight into the product's
 * fields. A single long of dirty bits, guarded by synchronized(this), is shared between the
 * setters and executeBindings.
 */
package com.dorronor.waimaibiz.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorronor.waimaibiz.model.AddProductBean;
import com.dorronor.waimaibiz.utils.BindingAdapters;
import com.jusssh.waimai.R;

public class ProductDetailBinding extends AddProductBinding {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes=null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to array slots 8 to 25; slot 0 is the root and slots 1 to 7 are the tagged
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider0, 8);
        sViewsWithIds.put(R.id.divider1, 9);
        sViewsWithIds.put(R.id.divider2, 10);
        sViewsWithIds.put(R.id.divider3, 11);
        sViewsWithIds.put(R.id.divider4, 12);
        sViewsWithIds.put(R.id.divider5, 13);
        sViewsWithIds.put(R.id.divider6, 14);
        sViewsWithIds.put(R.id.tag6, 15);
        sViewsWithIds.put(R.id.tag1, 16);
        sViewsWithIds.put(R.id.tag12, 17);
        sViewsWithIds.put(R.id.tag2, 18);
        sViewsWithIds.put(R.id.tag3, 19);
        sViewsWithIds.put(R.id.tag11, 20);
        sViewsWithIds.put(R.id.tag4, 21);
        sViewsWithIds.put(R.id.tag9, 22);
        sViewsWithIds.put(R.id.tag5, 23);
        sViewsWithIds.put(R.id.tag13, 24);
        sViewsWithIds.put(R.id.tvDelete, 25);
    }

    // views
    @NonNull
    private final ConstraintLayout mRoot;
    // listeners
    private InverseBindingListener addPriceListener = new InverseBindingListener() {
        // Runs on each text change of saleSkuEdit and copies the text into add_price without
        // setting a dirty bit or notifying, so the model follows the view without triggering a
        // rebind.
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(saleSkuEdit);
            AddProductBean.AddProduct target = addProduct;
            boolean hasTarget = target != null;
            // With no product set, the edit is dropped and lives only in the view.
            if (hasTarget) {
                target.add_price = value;
            }
        }
    };
    private InverseBindingListener limitListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // introEdit is the same view that executeBindings fills from limit, so both directions
            // use one pair.
            String value = TextViewBindingAdapter.getTextString(introEdit);
            AddProductBean.AddProduct target = addProduct;
            boolean hasTarget = target != null;
            if (hasTarget) {
                target.limit = value;
            }
        }
    };
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // maxPackageEdit is filled from title in executeBindings, so edits return to the same
            // field.
            String value = TextViewBindingAdapter.getTextString(maxPackageEdit);
            AddProductBean.AddProduct target = addProduct;
            boolean hasTarget = target != null;
            if (hasTarget) {
                target.title = value;
            }
        }
    };
    private InverseBindingListener numListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // maxSkuEdit pairs with num in both directions.
            String value = TextViewBindingAdapter.getTextString(maxSkuEdit);
            AddProductBean.AddProduct target = addProduct;
            boolean hasTarget = target != null;
            if (hasTarget) {
                target.num = value;
            }
        }
    };
    private InverseBindingListener priceListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // titleEdit pairs with price in both directions.
            String value = TextViewBindingAdapter.getTextString(titleEdit);
            AddProductBean.AddProduct target = addProduct;
            boolean hasTarget = target != null;
            if (hasTarget) {
                target.price = value;
            }
        }
    };
    private InverseBindingListener orderbyListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // priceEdit pairs with orderby in both directions.
            String value = TextViewBindingAdapter.getTextString(priceEdit);
            AddProductBean.AddProduct target = addProduct;
            boolean hasTarget = target != null;
            if (hasTarget) {
                target.orderby = value;
            }
        }
    };
    // Dirty flag
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks root once and collects 26 slots, the tagged views plus the ids in
     * sViewsWithIds, before the private constructor casts them.
     */
    public ProductDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ProductDetailBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // localFieldCount 1 reserves observable slot 0 for the product. The casts are positional,
        // so their order must match the superclass constructor's parameter order.
        super(bindingComponent, root, 1
                , (View) bindings[8]
                , (View) bindings[9]
                , (View) bindings[10]
                , (View) bindings[11]
                , (View) bindings[12]
                , (View) bindings[13]
                , (View) bindings[14]
                , (EditText) bindings[4]
                , (EditText) bindings[2]
                , (EditText) bindings[7]
                , (EditText) bindings[3]
                , (EditText) bindings[5]
                , (EditText) bindings[1]
                , (ImageView) bindings[6]
                , (TextView) bindings[16]
                , (TextView) bindings[20]
                , (TextView) bindings[17]
                , (TextView) bindings[24]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[21]
                , (TextView) bindings[23]
                , (TextView) bindings[15]
                , (TextView) bindings[22]
                , (TextView) bindings[25]);
        // Clears the tags that marked these views for mapBindings.
        this.saleSkuEdit.setTag(null);
        this.introEdit.setTag(null);
        this.maxPackageEdit.setTag(null);
        this.maxSkuEdit.setTag(null);
        this.titleEdit.setTag(null);
        this.priceEdit.setTag(null);
        this.questionIcon.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Stores this binding as the root view's tag.
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings both fills the views and attaches
        // the text watchers.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts at -1, with all bits set, so this is true from construction until the
        // first executeBindings clears it.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x2 is included in both masks that executeBindings
            // tests (0x3 for values, 0x2 for watchers), so any pending 0x1 is still covered.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable this layout accepts; any other id returns false, so the caller
        // knows it was not applied.
        if (1 == variableId) {
            setAddProduct((AddProductBean.AddProduct) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the product registered by setAddProduct; there is no other slot because
        // localFieldCount is 1.
        switch (localFieldId) {
            case 0 :
                return onProductChanged((AddProductBean.AddProduct) object, fieldId);
        }
        return false;
    }

    private boolean onProductChanged(AddProductBean.AddProduct Product, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                // Uses the same bit as setAddProduct, so a whole-object change refreshes every
                // view value on the next rebind.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A notification for a single field id sets no bit and returns false, so it does not
        // refresh the views.
        return false;
    }

    @Override
    public void setAddProduct(@Nullable AddProductBean.AddProduct AddProduct) {
        // Registers the new product in observable slot 0 before storing it, replacing the
        // registration on any previous product; a null product unregisters the slot.
        updateRegistration(0, AddProduct);
        this.addProduct = AddProduct;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses id 1, the same id that setVariable accepts for this variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String addProductTitle = null;
        String addProductLimit = null;
        String addProductOrderby = null;
        String addProductAdd_price = null;
        String addProductPrice = null;
        String addProductNum = null;
        String addProductPhoto = null;
        // Takes and clears the bits under the lock, so a setter running during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one product, even if setAddProduct swaps
        // it meanwhile.
        AddProductBean.AddProduct addProduct = this.addProduct;

        // 0x3 covers a product change (0x1) or a full rebind (0x2). Example: after setAddProduct
        // alone, dirtyFlags is 0x1, so the values are rebound here but the watcher block guarded
        // by 0x2 is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null product the locals stay null, and the views are given null text and a
            // null image URL.
            if (addProduct != null) {
                // read Product.title
                addProductTitle = addProduct.title;
                // read Product.limit
                addProductLimit = addProduct.limit;
                // read Product.orderby
                addProductOrderby = addProduct.orderby;
                // read Product.add_price
                addProductAdd_price = addProduct.add_price;
                // read Product.price
                addProductPrice = addProduct.price;
                // read Product.num
                addProductNum = addProduct.num;
                // read Product.photo
                addProductPhoto = addProduct.photo;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Each view gets the field that its inverse listener writes back, so an edit and a
            // later rebind round-trip the same value.
            TextViewBindingAdapter.setText(this.saleSkuEdit, addProductAdd_price);
            TextViewBindingAdapter.setText(this.introEdit, addProductLimit);
            TextViewBindingAdapter.setText(this.maxPackageEdit, addProductTitle);
            TextViewBindingAdapter.setText(this.maxSkuEdit, addProductNum);
            TextViewBindingAdapter.setText(this.titleEdit, addProductPrice);
            TextViewBindingAdapter.setText(this.priceEdit, addProductOrderby);
            // The photo goes through BindingAdapters.bindImageUrl into questionIcon; it has no
            // inverse listener, so it only flows from model to view.
            BindingAdapters.bindImageUrl(this.questionIcon, addProductPhoto);
        }
        // Only a full rebind attaches the watchers. setAddProduct sets 0x1 alone, so swapping the
        // product keeps the existing listeners, which read addProduct at the time of each edit.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.saleSkuEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, addPriceListener);
            TextViewBindingAdapter.setTextWatcher(this.introEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, limitListener);
            TextViewBindingAdapter.setTextWatcher(this.maxPackageEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.maxSkuEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, numListener);
            TextViewBindingAdapter.setTextWatcher(this.titleEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, priceListener);
            TextViewBindingAdapter.setTextWatcher(this.priceEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, orderbyListener);
        }
    }
}
